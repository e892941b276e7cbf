/*
 * Reports a player error by posting MSG_PLAY_ERROE to the activity's handler, so it is handled on
 * that handler's thread.
 */
package com.sohu.ltevideo.download;

final class PlaybackErrorCallback implements ErrorHandler {
	private PlayClipsActivity activity;
	PlaybackErrorCallback(PlayClipsActivity activity){
		this.activity = activity;
	}
	public final boolean onError() {
		activity.handle.sendEmptyMessage(PlayClipsActivity.MSG_PLAY_ERROE);
		return false;
	}
};
