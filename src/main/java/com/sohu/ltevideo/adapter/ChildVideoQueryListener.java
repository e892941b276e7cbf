/*
 * Handles the query result for one folder's files. An empty or null result falls back to the
 * adapter's database search; otherwise the files are ordered by ascending sort code and set as the
 * child list.
 */
package com.sohu.ltevideo.adapter;

import com.sohu.app.database.helper.DBQueryListListener;
import com.sohu.app.entity.LocalFile;

import java.util.ArrayList;
import java.util.Collections;

final class ChildVideoQueryListener implements
		DBQueryListListener<LocalFile> {
	private LocalVideoAdapter adapter;

	ChildVideoQueryListener(LocalVideoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onResult(
			ArrayList<LocalFile> list, boolean isSuccess) {
		if (list == null || list.size() == 0) {
			adapter.searchLocalVideoFromDB();
		} else {
			Collections.sort(list, new SortCodeComparator());
			adapter.setVideoList_Child(list);

			adapter.notifyDataSetChanged();// 从数据库获取成功后，通知数据发生变化
		}
	}
}
