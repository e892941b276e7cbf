package com.sohu.app.play;

import android.os.Message;

import com.sohu.common.play.SohuVideoView;

/**
 * Runs every second on the player's timer and posts MSG_UPDATE_PROGRESS with the position (arg1)
 * and duration (arg2) in ms to the player's handler.
 */
class UpdateProgressTimerTask extends java.util.TimerTask {

	final SohuVideoPlayer sohuVideoPlayer;

	UpdateProgressTimerTask(SohuVideoPlayer vp) {
		sohuVideoPlayer = vp;
	}

	@Override
	public void run() {
		SohuVideoView view = sohuVideoPlayer.mSohuVideoView;
		if (view != null && view.isInPlaybackState()) {
			Message msg = sohuVideoPlayer.mhandler.obtainMessage(SohuVideoPlayer.MSG_UPDATE_PROGRESS,
					view.getCurrentPosition(), view.getDuration());
			sohuVideoPlayer.mhandler.sendMessage(msg);
		}
	}
}
