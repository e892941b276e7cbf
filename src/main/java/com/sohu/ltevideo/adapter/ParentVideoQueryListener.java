/*
 * Stores the database's parent-folder list in the adapter and records in shared preferences
 * whether the SD card must be scanned again. A non-empty result clears that flag; an empty or null
 * result sets it.
 */
package com.sohu.ltevideo.adapter;

import com.sohu.app.database.helper.DBQueryListListener;
import com.sohu.app.entity.LocalFile;
import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;

import java.util.ArrayList;

final class ParentVideoQueryListener implements DBQueryListListener<LocalFile> {

	private LocalVideoAdapter adapter;

	ParentVideoQueryListener(LocalVideoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onResult(ArrayList<LocalFile> list, boolean isSuccess) {
		// 有查询结果则无需重新扫描SD卡
		if (list != null && list.size() > 0) {
			adapter.setVideoList_Parent(list);
			ConfigurationSharedPreferences.setScanSdCard(adapter.mContext,
					false);
		} else {
			ConfigurationSharedPreferences.setScanSdCard(adapter.mContext, true);
		}
		// The loaded callback fires in folder mode whatever the result was, including the empty
		// case.
		if (adapter.getFolderMode()) {
			adapter.mCallBack.onDataLoaded();
		}
	}
}
