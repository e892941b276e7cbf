/*
 * Appends a non-empty database result of local files to the adapter's parent-folder list, then
 * reports finished loading through the callback when the adapter is in folder mode.
 */
package com.sohu.ltevideo.adapter;

import com.sohu.app.database.helper.DBQueryListListener;
import com.sohu.app.entity.LocalFile;

import java.util.ArrayList;

final class AppendParentVideoQueryListener implements
		DBQueryListListener<LocalFile> {

	private LocalVideoAdapter adapter;

	AppendParentVideoQueryListener(LocalVideoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onResult(ArrayList<LocalFile> list,
			boolean isSuccess) {
		// 将查询结果追加到父目录列表
		if (list != null && list.size() > 0) {
			adapter.appendVideoList_Parent(list);
		}
		if (adapter.getFolderMode()) {
			adapter.mCallBack.onDataLoaded();
		}

	}

}
