/*
 * Listener for the volume seek bar: maps the bar position onto the music stream volume, switches
 * the mute icon and flag, and holds off the control-hide timer while the bar is dragged.
 */
package com.sohu.ltevideo.download;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.sohu.ltevideo.R;

final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
	private PlayClipsActivity activity;
	VolumeSeekListener(PlayClipsActivity activity){
		this.activity = activity;
	}
	   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
	    {
			// Integer scaling with truncation: max volume 15, bar max 100 and progress 50 give
			// 15*50/100 = 7. Runs for programmatic changes too, since fromUser is not checked.
			activity.volumeNum=(int)(activity.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)*progress/seekBar.getMax());
			activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, activity.volumeNum, 0);//当前音频的大小
			// Mute follows the bar position, not the computed volume: progress 5 gives volume
			// 15*5/100 = 0 but still shows the volume icon.
			if(progress == 0){
				activity.volumeBtn.setBackgroundResource(R.drawable.btn_mute_icon);
				activity.isMute = true;
			}else{
				activity.volumeBtn.setBackgroundResource(R.drawable.btn_volume_icon);
				activity.isMute = false;
			}
	    }

		public void onStartTrackingTouch(SeekBar seekBar) {
			activity.handle.removeMessages(PlayClipsActivity.MSG_HIDE_CONTROL_VIEW);
	    }

		/**
		 * Posts a hide 5 seconds after release; the hide removed at drag start is not restored
		 * earlier.
		 */
		public void onStopTrackingTouch(SeekBar seekBar) {
			activity.handle.sendEmptyMessageDelayed(PlayClipsActivity.MSG_HIDE_CONTROL_VIEW, 5000L);
	    }
}
