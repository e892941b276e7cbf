/*
 * Completes a series download once its database record is written. Success queues the task with
 * DownloadManager, shows a toast picked by the ordered flag, adds the play id to the adapter's
 * downloaded videos and redraws the list, broadcasts an "add" event keyed by PlaySeriesAdapter's
 * class name, and records a statistics event with the title. Failure only shows a failure toast.
 */
package com.sohu.ltevideo.adapter;

import com.sohu.app.database.helper.DBExecListener;
import com.sohu.app.entity.VideoDownload;
import com.sohu.app.statistics.Statistics;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.db.EventCenter;
import com.sohu.common.db.KeyValueEntry;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.download.DownloadManager;

final class SeriesDownloadResultListener implements DBExecListener {
	private SeriesDownloadCallback callback;

	private VideoDownload download;
	/**
	 * The isAoe value passed through from SeriesDownloadCallback; true selects the ordered-play
	 * message.
	 */
	private boolean ordered;
	

	public SeriesDownloadResultListener(SeriesDownloadCallback callback,
			VideoDownload download, boolean ordered) {
		this.callback = callback;
		this.download = download;
		this.ordered = ordered;
	}

	@Override
	public void onResult(boolean success) {
		if (success) {
			DownloadManager.getInstance().addDownload(download);
			
			if (ordered) {
				ToastTools
						.getToast(
								callback.adapter.mContext,
								callback.adapter.mContext
										.getString(R.string.message_for_ordered_play_or_download))
						.show();
			} else {
				ToastTools.getToast(
								callback.adapter.mContext,
								callback.adapter.mContext.getString(R.string.preload_succusess))
						.show();
			}
			callback.adapter.mDownloadedVideos.add(download.getPlayId());
			callback.adapter.notifyDataSetChanged();
			// Other listeners get the play id and the action "add" under this adapter's class
			// name.
			EventCenter.getInstance().notifyData(
					new KeyValueEntry(PlaySeriesAdapter.class.getName(),
							download.getPlayId(), "add"));
			Statistics.startRecord_GA(callback.adapter.mContext,
					callback.adapter.mContext.getString(R.string.lixianhuancun),
					download.getVdTitle());
		} else {
			ToastTools.getToast(callback.adapter.mContext,
							callback.adapter.mContext
									.getString(R.string.preload_failure))
					.show();
		}
	}
}
