/*
 * Handles the query for a downloaded video's saved playback record, then opens PlayClipsActivity
 * with that video. When the query succeeds with at least one row, the first row's played time
 * becomes the start time of the held PlayData; otherwise that start time is left unchanged.
 */
package com.sohu.ltevideo.adapter;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import com.sohu.app.database.helper.DBQueryListener;
import com.sohu.app.database.impl.VideoDownloadAccess;
import com.sohu.app.entity.VideoDownload;
import com.sohu.app.play.PlayData;
import com.sohu.ltevideo.download.PlayClipsActivity;

import java.util.List;

/**
 * 查询已缓存视频的播放记录，设置起播位置后打开PlayClipsActivity播放。
 *
 */
final class PlayClipsLaunchListener implements DBQueryListener {
	private NewPreloadingAdapter adapter;
	private VideoDownload download;
	private PlayData playData;

	public PlayClipsLaunchListener(NewPreloadingAdapter adapter, PlayData playData, VideoDownload download) {
		this.adapter = adapter;
		this.playData = playData;
		this.download = download;
	}

	@Override
	public void onResult(Cursor cursor, boolean success) {

		if (!success || null == cursor || cursor.getCount() <= 0) {
			// Do Nothing
		} else {
			final List<VideoDownload> list= VideoDownloadAccess.getVideoDownloadListByCursor(cursor);
			playData.setStartTime(list.get(0).getPlayedTime());
		}

		Intent intent = new Intent(adapter.mContext, PlayClipsActivity.class);
		final Bundle b = new Bundle();
		// The activity receives the video under the key "video", and it is opened whether or not a
		// record was found.
		b.putSerializable("video", download);
		intent.putExtras(b);
		adapter.mContext.startActivity(intent);
		if (null != cursor && !cursor.isClosed()) {
			cursor.close();
		}
	}
}
