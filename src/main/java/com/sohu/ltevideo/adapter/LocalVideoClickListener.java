/*
 * Handles a tap on the row at a fixed position. In folder mode it opens that folder; otherwise it
 * plays the child file at the same index.
 */
package com.sohu.ltevideo.adapter;

import android.view.View;

import com.sohu.app.entity.LocalFile;

final class LocalVideoClickListener implements View.OnClickListener {

	private LocalVideoAdapter adapter;
	private int position;

	LocalVideoClickListener(LocalVideoAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		// Folder mode is switched off first, so the next tap on this position plays a child file
		// instead of opening a folder again.
		if (adapter.getFolderMode()) {
			adapter.setFolderMode(false);
			String path = ((LocalFile) adapter.videoList_parent.get(position)).getPath();
			adapter.mCallBack.onPathChanged(path);
			// The host is told the new path before the folder's files are queried.
			adapter.setFilePath(path);

			// 点击父目录之后，才能进行子文件夹的查找
			adapter.getLocalVideoByDir(((LocalFile) adapter.videoList_parent.get(position))
					.getPath());
		} else {
			adapter.playPreloadedVideo((LocalFile) adapter.videoList_child.get(position));
		}
	}
}
