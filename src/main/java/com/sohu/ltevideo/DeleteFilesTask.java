/*
 * Background step of a batch delete: each path in the listener's filePaths is deleted recursively,
 * then SdcardSpaceRefreshTask is posted to the UI thread.
 */
package com.sohu.ltevideo;

import com.sohu.ltevideo.download.DownloadUtils;

import java.io.File;
import java.util.List;

final class DeleteFilesTask implements Runnable {
	final DeleteBatchResultListener deleteCallback;

	DeleteFilesTask(DeleteBatchResultListener deleteBatchResultListener) {
		this.deleteCallback = deleteBatchResultListener;
	}

	public final void run() {
		if (deleteCallback.filePaths != null
				&& deleteCallback.filePaths.size() > 0) {
			for (String pathKey : (List<String>) deleteCallback.filePaths) {
				DownloadUtils.deleteRecursively(new File(pathKey));
			}
			// Reached only when there were paths, so an empty or null list triggers no space or
			// title refresh.
			deleteCallback.outer.activity.runOnUiThread(new SdcardSpaceRefreshTask(this));
		}
	}
}
