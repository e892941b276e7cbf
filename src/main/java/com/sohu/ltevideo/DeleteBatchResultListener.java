/*
 * Callback for the batch database delete started by PreloadDeleteDialogListener. On success it
 * sets the check state to 1, removes each task key from the download manager, deletes files,
 * clears the selection and refreshes the edit button; on failure it only shows a toast.
 */
package com.sohu.ltevideo;

import com.sohu.app.database.helper.DBExecListener;
import com.sohu.ltevideo.download.DownloadManager;

import java.util.List;

final class DeleteBatchResultListener implements DBExecListener {
	final PreloadDeleteDialogListener outer;
	private List taskIds;
	final List filePaths;

	DeleteBatchResultListener(PreloadDeleteDialogListener preloadDeleteDialogListener,
			List taskIds, List filePaths) {
		this.outer = preloadDeleteDialogListener;
		this.taskIds = taskIds;
		this.filePaths = filePaths;
	}

	public final void onResult(boolean isSuccess) {
		if (isSuccess) {// 删除成功
			outer.activity.preloadCheckState = 1;
			if (taskIds != null && taskIds.size() > 0) {
				for (String key : (List<String>) taskIds) {
					DownloadManager.getInstance().removeDownload(key);
				}
			}
			// Recursive file deletes run off the UI thread; DeleteFilesTask reads filePaths
			// through this object.
			new Thread(new DeleteFilesTask(this)).start();
			outer.activity.mPreloadAdapter.clearCheckMap();
			outer.activity.updateEditStatusButton(
					outer.activity.preloadCheckState, true);
		} else {
			outer.activity.showOperateFailedDeleteFilesToast();
		}
	}
}
