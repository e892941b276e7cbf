/*
 * On click the local-video adapter is put into folder mode before its database search starts;
 * LocalMediaChangeListener reads the same flag to choose between a database search and a directory
 * listing.
 */
package com.sohu.ltevideo;

import android.view.View;

/**
 * 显示文件夹列表
 */
final class FolderModeClickListener implements View.OnClickListener {
	private PreloadActivity activity;

	FolderModeClickListener(PreloadActivity preloadActivity) {
		this.activity = preloadActivity;
	}

	public final void onClick(View v) {
		this.activity.mLocalVideoAdapter.setFolderMode(true);
		this.activity.mLocalVideoAdapter.searchLocalVideoFromDB();
	}
}
