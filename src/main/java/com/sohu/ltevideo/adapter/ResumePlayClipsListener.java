/*
 * Reads a downloaded video's saved playback record and then launches PlayClipsActivity for it. If
 * the query succeeded and returned rows, the first row's played time is copied into the held
 * PlayData as its start time; a failed or empty query skips that step but still launches.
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
final class ResumePlayClipsListener implements DBQueryListener {
	private NewPreloadingAdapter adapter;
	private VideoDownload download;
	private PlayData playData;

	public ResumePlayClipsListener(NewPreloadingAdapter adapter, PlayData playData, VideoDownload download) {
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
		// The video travels to the activity as a Serializable under the key "video".
		b.putSerializable("video", download);
		intent.putExtras(b);
		adapter.mContext.startActivity(intent);
		// The cursor is closed after the launch, once its row has been read.
		if (null != cursor && !cursor.isClosed()) {
			cursor.close();
		}
	}
}
