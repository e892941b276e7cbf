/*
 * Reacts to local media scan events by reloading the local-video adapter. Directory-found and
 * directory-scanned events search the database in folder mode, or re-list the adapter's current
 * file path otherwise; flag value 5 only posts MSG_GET_LOCAL_VIDEO; scan-finished removes the list
 * footer and queries all directories, whose result goes to LocalScanResultListener. Any other flag
 * is ignored.
 */
package com.sohu.ltevideo;

import com.sohu.app.localmedia.LocalMediaManager;

final class LocalMediaChangeListener implements LocalMediaManager.OnLocalMediaChangedListener {
	final PreloadActivity activity;

	LocalMediaChangeListener(PreloadActivity preloadActivity) {
		this.activity = preloadActivity;
	}

	public final void onChanged(int flag, String sdPath) {
		switch (flag) {
		case LocalMediaManager.FLAG_DIR_FOUND:
			if (this.activity.mLocalVideoAdapter != null) {
				if (this.activity.mLocalVideoAdapter.getFolderMode()) {
					// A null or blank path, such as "  ", searches the whole database; a real path
					// narrows the search to it.
					if (sdPath == null || "".equals(sdPath.trim()))
						this.activity.mLocalVideoAdapter
								.searchLocalVideoFromDB();
					else
						this.activity.mLocalVideoAdapter
								.searchLocalVideoFromDB(sdPath);
				} else {
					this.activity.mLocalVideoAdapter
							.getLocalVideoByDir(this.activity.mLocalVideoAdapter
									.getFilePath());
				}
			}
			break;
		case LocalMediaManager.FLAG_DIR_SCANNED:
			// Unlike the directory-found case, this branch reads mLocalVideoAdapter without a null
			// check, so the adapter must already exist.
			this.activity.mPreloadListView
					.removeFooterView(this.activity.mRelaLayGetMore);
			if (this.activity.mLocalVideoAdapter.getFolderMode())
				this.activity.mLocalVideoAdapter.searchLocalVideoFromDB();
			else
				this.activity.mLocalVideoAdapter
						.getLocalVideoByDir(this.activity.mLocalVideoAdapter
								.getFilePath());
			break;
		case 5:
			if (this.activity.mHandler != null)
				this.activity.mHandler
						.sendEmptyMessage(PreloadActivity.MSG_GET_LOCAL_VIDEO);
			break;
		case LocalMediaManager.FLAG_SCAN_FINISHED:
			this.activity.mPreloadListView
					.removeFooterView(this.activity.mRelaLayGetMore);
			LocalMediaManager.getInstance().getAllDirs(
					new LocalScanResultListener(this));
		}
	}
}
