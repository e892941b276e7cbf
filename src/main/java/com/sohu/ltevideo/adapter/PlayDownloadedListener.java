/*
 * Builds playback data for a downloaded video once a database query returns, then opens the clip
 * player for it. Ids, titles, duration and the local file path come from the download record. The
 * start time comes from the query's first row when there is one. The sorted downloads are attached
 * as the next-episode list before the activity starts, and the cursor is closed last.
 */
package com.sohu.ltevideo.adapter;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import com.sohu.app.database.helper.DBQueryListener;
import com.sohu.app.database.impl.VideoDownloadAccess;
import com.sohu.app.entity.VideoDownload;
import com.sohu.app.play.PlayData;
import com.sohu.app.play.UrlType;
import com.sohu.ltevideo.download.PlayClipsActivity;

import java.io.File;

/**
 * 从已下载列表中点击选中进行播放的回调
 */
final class PlayDownloadedListener implements DBQueryListener {
	private AlbumListAdapter adapter;
	private VideoDownload download;

	PlayDownloadedListener(AlbumListAdapter adapter, VideoDownload download) {
		this.adapter = adapter;
		this.download = download;
	}

	@Override
	public final void onResult(Cursor cursor, boolean isSuccess) {
		new StringBuilder().append(download.getSaveDir());
		PlayData playData = new PlayData("1000040001");
		playData.setCid(download.getCategoryId());
		playData.setSid(download.getSubjectId());
		playData.setVid(download.getPlayId());
		// The local path joins the save directory and file name with the platform separator, e.g.
		// /sdcard/dl and ep1.mp4 give /sdcard/dl/ep1.mp4.
		String filePathTemp = download.getSaveDir() + File.separator
				+ download.getSaveFileName();
		playData.putUrl(UrlType.URL_FLUENCY_MPEG4_SINGLE_DOWNLOADED,
				filePathTemp);
		playData.setVideoTitle(download.getVdTitle());
		playData.setPicPath(download.getVdPicUrl());
		playData.setStartTime(download.getPlayedTime());
		playData.setDuration(String.valueOf(download.getTimeLength()));
		playData.setVideoOrder(download.getJi());
		// A successful, non-empty cursor replaces the record's played time with that of its first
		// row; otherwise the record's own value stays.
		if (isSuccess && cursor != null && cursor.getCount() > 0) {
			playData.setStartTime(VideoDownloadAccess
					.getVideoDownloadListByCursor(cursor).get(0)
					.getPlayedTime());
		}
		// 播放的时候直接设定下一集播放列表
		adapter.createLocalFilesToPlayData(playData,
				adapter.buildSortedVideodownloads(adapter.videoDownloads,
						download, true));
		Intent intent = new Intent(adapter.mContext, PlayClipsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("video", download);
		intent.putExtras(bundle);
		adapter.mContext.startActivity(intent);

		// A null or already closed cursor is left alone.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

	}
}
