/*
 * Merges finished downloads from a database query into the activity's map, then builds a new
 * series adapter from that map, marks the current video selected and attaches it to the list view.
 */
package com.sohu.ltevideo.download;

import com.sohu.app.database.helper.DBQueryListListener;
import com.sohu.app.entity.VideoDownload;

import java.util.ArrayList;

final class DownloadListLoadedListener implements DBQueryListListener<VideoDownload> {
	private PlayClipsActivity activity;
	DownloadListLoadedListener(PlayClipsActivity activity){
		this.activity = activity;
	}
	public final void onResult(ArrayList<VideoDownload> videoDownloadList,
			boolean fromDB) {
		// Only database results are merged; otherwise the adapter is rebuilt from what the map
		// already holds. Entries with the same getJi() value replace earlier ones.
		if (fromDB){
			for (VideoDownload videoDownload : videoDownloadList) {
				if (videoDownload.getIsFinished() == 1){
					activity.videoDownloads.put(videoDownload.getJi(), videoDownload);
				}
			}
		}
		activity.videoDownloadListAdapter = new DownloadSeriesAdapter(activity, activity.videoDownloads, activity.mContext);
		activity.videoDownloadListAdapter.setSelectedVideo(activity.mVideoDownload);
		activity.seriesLv.setAdapter(activity.videoDownloadListAdapter);
	}
};
