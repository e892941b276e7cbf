/*
 * Loads saved download records into the download manager once the database query returns. On
 * success the cursor rows become VideoDownload objects, which are mapped to task states, set as
 * the finished map and used to rebuild the merged view; the refresh message follows and the cursor
 * is closed last.
 */
package com.sohu.ltevideo;

import android.database.Cursor;

import com.sohu.app.database.helper.DBQueryListener;
import com.sohu.app.database.impl.VideoDownloadAccess;
import com.sohu.app.entity.VideoDownload;
import com.sohu.common.task.TaskState;
import com.sohu.ltevideo.download2.DownloadManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * 数据库查询结果回调
 */
final class PreloadDbQueryListener implements DBQueryListener {
	private PreloadActivity activity;

	PreloadDbQueryListener(PreloadActivity activity) {
		this.activity = activity;
	}

	public final void onResult(Cursor c, boolean isSuccess) {
		// Set first, on success and failure alike.
		activity.hasReadPreloadedDB = true;
		new StringBuilder("isSuccess  \uff1a").append(isSuccess)
				.append(" c.count =").append(c == null ? 0 : c.getCount());
		if (isSuccess) {
			ArrayList<VideoDownload> records = VideoDownloadAccess
					.getVideoDownloadListByCursor(c);
			Map<VideoDownload, TaskState> downloadedList = activity.changeVideDownload2map(records);
            DownloadManager.getInstance().setFinishedMap(downloadedList);
            DownloadManager.getInstance().rebuildMerged();// 更新已缓存数据
		}
		// MSG_REFRESH_PRELOAD is sent whether or not the query succeeded.
		if (activity.mHandler != null) {
			activity.mHandler.sendEmptyMessage(PreloadActivity.MSG_REFRESH_PRELOAD);
		}
		// Closed only after its rows were read; a null or already closed cursor is skipped.
		if (c != null && !c.isClosed()) {
			c.close();
		}

	}
}
