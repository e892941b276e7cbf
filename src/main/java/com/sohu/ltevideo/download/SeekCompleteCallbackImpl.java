/*
 * Activity-side clips state callback: each change, such as a finished seek, restarts the play
 * timer through rebootPlayTime.
 */
package com.sohu.ltevideo.download;

final class SeekCompleteCallbackImpl implements ClipsStateListener {
	private PlayClipsActivity activity;
	SeekCompleteCallbackImpl(PlayClipsActivity activity){
		this.activity = activity;
	}
	public final void onClipsStateChanged() {
		activity.rebootPlayTime();
	}
};
