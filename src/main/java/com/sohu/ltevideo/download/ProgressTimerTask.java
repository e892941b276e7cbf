/*
 * Timer task that posts MSG_REFRESH_SEEKBAR while a player exists and is playing, so the seek bar
 * is updated on the handler's thread, not the timer thread.
 */
package com.sohu.ltevideo.download;

import java.util.TimerTask;

final class ProgressTimerTask extends TimerTask {
	private PlayClipsActivity activity;
	ProgressTimerTask(PlayClipsActivity activity){
		this.activity = activity;
	}
	public final void run() {
		if (activity.mClipsPlayer != null && activity.mClipsPlayer.isPlaying()){
			activity.handle.sendEmptyMessage(PlayClipsActivity.MSG_REFRESH_SEEKBAR);
		}
	}
};
