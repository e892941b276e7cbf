/*
 * Handler for the playback activity that reacts to four message types. A refresh message updates
 * the seek bar and time labels from the ClipsPlayer position. Either error message shows a retry
 * dialog. The hide message closes the top, bottom and series panels and returns to full screen.
 * Each refresh message updates the UI once and posts nothing further.
 */
package com.sohu.ltevideo.download;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sohu.ltevideo.utils.DialogFactory;

final class PlayerHandler extends Handler {
	private PlayClipsActivity activity;

	PlayerHandler(PlayClipsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case PlayClipsActivity.MSG_REFRESH_SEEKBAR:
			// 更新播放进度
			if (this.activity.mClipsPlayer != null && this.activity.mClipsPlayer.isPlaying()) {
				// Refreshes only while ClipsPlayer reports playing. A position beyond the
				// activity's known total makes the bar maximum and length label come from
				// getDuration. Positions of 0 or less leave the progress untouched.
				int iPlayedTime = this.activity.mClipsPlayer.getCurrentPosition();
				if (iPlayedTime > this.activity.getTotalDuration()) {
					// 播放位置超过已知总时长时，更新总时长
					int duration = this.activity.mClipsPlayer.getDuration();
					this.activity.seekBar.setMax(duration);
					this.activity.lengthTv.setText(DownloadUtils.formatTime(duration));
				}
				if (iPlayedTime > 0) {
					this.activity.seekBar.setProgress(iPlayedTime);
					this.activity.lengthOnTv.setText(DownloadUtils.formatTime(iPlayedTime));
				}
			}
			break;
		case PlayClipsActivity.MSG_PLAY_ERROE:
			DialogFactory.createTryAgainDialog(this.activity.mContext, this.activity.onErrorDialogListener).show();
			break;
		case PlayClipsActivity.MSG_PLAY_INFO_ERROR:
			DialogFactory.createTryAgainDialog(this.activity.mContext, this.activity.onErrorDialogListener).show();
			break;
		case PlayClipsActivity.MSG_HIDE_CONTROL_VIEW:
			if (this.activity.layoutTop.getVisibility() == View.VISIBLE) {
				// 隐藏ui
				this.activity.layoutTop.setVisibility(View.GONE);
				this.activity.layoutBottom.setVisibility(View.GONE);
				this.activity.setFullScreen();
				this.activity.layoutSeries.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
}
