/*
 * Listener for the position seek bar: shows the time under the thumb during a user drag, holds off
 * the control-hide timer while dragging, and on release posts a 5-second hide, updates the elapsed
 * label and seeks the player.
 */
package com.sohu.ltevideo.download;

import android.widget.SeekBar;

final class SeekTimeListener implements SeekBar.OnSeekBarChangeListener {
	private PlayClipsActivity activity;
	SeekTimeListener(PlayClipsActivity activity){
		this.activity = activity;
	}

	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) 
	{
		if (fromUser && activity.mClipsPlayer != null) {

			String tempStr = DownloadUtils.formatTime(progress);

			// A five-character result is prefixed with "00:", so "03:25" is shown as "00:03:25".
			if (tempStr.length() == 5) {
				tempStr = "00:" + tempStr;
			}

			activity.seekTimeTv.setText(tempStr);
		}
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {
		activity.handle.removeMessages(PlayClipsActivity.MSG_HIDE_CONTROL_VIEW);	
	}

	public final void onStopTrackingTouch(SeekBar seekBar) {
		activity.handle.sendEmptyMessageDelayed(PlayClipsActivity.MSG_HIDE_CONTROL_VIEW, 5000L);		
		activity.lengthOnTv.setText(DownloadUtils.formatTime(seekBar.getProgress()));
		// Seeking waits for isPrepared; before that only the labels change.
		if (activity.mClipsPlayer != null && activity.isPrepared) {
			try {
				activity.mClipsPlayer.seekTo(seekBar.getProgress());
				activity.startPlayTime();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}
}
