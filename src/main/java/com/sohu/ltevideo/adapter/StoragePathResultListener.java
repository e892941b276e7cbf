/*
 * Completes a storage change: a failed write restores the parent's saved directory, offset and
 * size, a successful one shows a toast, and the parent's callback runs after either outcome.
 */
package com.sohu.ltevideo.adapter;

import com.sohu.app.database.helper.DBExecListener;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.R;

/**
 * 文件使用外置sd卡的监听类，用于回调
 *
 */
final class StoragePathResultListener implements DBExecListener{
	private StoragePathChooseListener parent;

	public StoragePathResultListener(StoragePathChooseListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onResult(boolean success) {
		if (!success) {
			// 数据更新出现异常，需要设置回原数据
			parent.taskInfo.setSaveDir(parent.saveDir);
			parent.taskInfo.setDownloadBeginning(parent.beginning);
			parent.taskInfo.setDownloadedSize(parent.downloadedSize);
		}else {
			ToastTools.getToast(parent.adapter.mContext, 
					parent.adapter.mContext.getResources().getString(R.string.file_redownload_by_dir_not_exist)).show();
		}
		
		parent.callback.onComplete();
	}
}
