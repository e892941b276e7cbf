/*
 * Marks the activity prepared, then starts from the beginning when startPosition is 0, or seeks
 * there and restarts the play timer.
 */
package com.sohu.ltevideo.download;

final class PreparedCallbackImpl implements PlayStateListener {
	private PlayClipsActivity activity;
	PreparedCallbackImpl(PlayClipsActivity activity){
		this.activity = activity;
	}
	public final void onPlayStateChanged() {
		activity.isPrepared = true;
		if(activity.startPosition == 0){
			activity.mClipsPlayer.start();
		}else{
			activity.mClipsPlayer.seekTo(activity.startPosition);
			activity.startPlayTime();
		}
	}
};
