/*
 * Handles a tap on a series item: restarts the 5-second control-hide timer, then, if the activity
 * accepts the download, rebuilds the player for it, marks it selected and goes full screen;
 * otherwise finishes the activity.
 */
package com.sohu.ltevideo.download;

import android.view.View;

import com.sohu.app.entity.VideoDownload;

final class SeriesClickListener implements View.OnClickListener {
	private DownloadSeriesAdapter adapter; 
	private VideoDownload download;
	SeriesClickListener(DownloadSeriesAdapter adapter, VideoDownload download){
		this.adapter = adapter;
		this.download = download;
	}
	 public final void onClick(View arg0) {
			// Removing before resending leaves a single pending hide message, due 5 seconds after
			// this tap.
			adapter.activity.handle.removeMessages(PlayClipsActivity.MSG_HIDE_CONTROL_VIEW);
		    adapter.activity.handle.sendEmptyMessageDelayed(PlayClipsActivity.MSG_HIDE_CONTROL_VIEW, 5000L);
		    if(adapter.activity.checkVideoDownload(download)){
				adapter.activity.mVideoDownload  = download; 
				// The old player, if any (onPause clears it), is released before data, views
				// and the new player are set up, in that order.
				if (adapter.activity.mClipsPlayer != null) {
					adapter.activity.mClipsPlayer.release();
				}
				// Cleared before initPlayer so the seek bar does not seek the new player until its
				// prepared callback sets the flag again.
				adapter.activity.isPrepared = false;
				adapter.activity.initData();
				adapter.activity.setViews();
				adapter.activity.initPlayer();
				// Moves the selection only after the new player is set up, redrawing the list with
				// this item disabled.
				adapter.setSelectedVideo(download);
				//隐藏控制列表，全屏显示播放画面
				adapter.activity.layoutTop.setVisibility(View.GONE);
				adapter.activity.layoutBottom.setVisibility(View.GONE);
				adapter.activity.layoutSeries.setVisibility(View.GONE);
				adapter.activity.setFullScreen();
			}else{
				adapter.activity.finish();
			}
		}
}
