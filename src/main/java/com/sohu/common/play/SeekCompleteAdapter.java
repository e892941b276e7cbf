/*
 * Ends a seek on the video view by running a queued seek or resuming playback, then tells the
 * view's own seek listener.
 */
package com.sohu.common.play;

final class SeekCompleteAdapter implements OnSeekCompleteListener {
	private SohuVideoView videoView;

	SeekCompleteAdapter(SohuVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public final void onSeekComplete(IMediaPlayer mp) {
		videoView.mIsInSeeking = false;
		// -1 means nothing is queued; otherwise the queued target runs now and playback is not
		// restarted here.
		if (videoView.mSeekWhenSeekComplete != -1) {
			videoView.seekTo(videoView.mSeekWhenSeekComplete);
			videoView.mSeekWhenSeekComplete = -1;
		} else if (videoView.isInPlaybackState()
				&& (videoView.mPlayerType == PlayerType.SOHU_PLAYER || ( !videoView.mPlayer.isPlaying()&&
				videoView.mPlayerType == PlayerType.SYS_PLAYER))) {
			videoView.start();
		}
		if (videoView.mOnSeekCompleteListener != null)
			videoView.mOnSeekCompleteListener.onSeekComplete(mp);
	}
}
