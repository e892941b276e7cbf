/*
 * Keeps the view's video size and aspect ratio in step with the player whenever the size changes,
 * and recomputes the logical size for the back end in use.
 */
package com.sohu.common.play;

final class VideoSizeAdapter implements OnLoadingListener2 {

	private SohuVideoView view;
	
	VideoSizeAdapter(SohuVideoView view){
		this.view=view;
	}

	@Override
	public final void onVideoSizeChanged(IMediaPlayer mp) {
		view.mVideoWidth = mp.getVideoWidth();
		view.mVideoHeight = mp.getVideoHeight();
		// Zero dimensions, reported before the size is known, leave the ratio and the layout
		// unchanged.
		if (view.mVideoWidth != 0 && view.mVideoHeight != 0) {
			view.videoAspectRatio=(double)view.mVideoWidth / (double)view.mVideoHeight;// 不一定是屏幕宽度
			if (view.mPlayerType == PlayerType.SYS_PLAYER) {
				view.changeLogicVideoSizeWithSysPlayer(view.mVideoWidth, view.mVideoHeight);
			} else {
				view.changeLogicVideoSizeWithSohuPlayer(view.mVideoWidth, view.mVideoHeight);
			}
			// Only the system back end fixes the surface buffer to the video size. Unlike
			// PreparedAdapter, no relayout is requested here for the Sohu back end.
			if (view.mPlayerType == PlayerType.SYS_PLAYER) {
				view.getHolder().setFixedSize(view.mVideoWidth, view.mVideoHeight);
			}
		}
	}

}
