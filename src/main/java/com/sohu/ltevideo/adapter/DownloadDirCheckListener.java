/*
 * Receives the result of a database write for a download task. On failure it puts back the save
 * directory, start offset and downloaded size captured before the write; on success it shows a
 * toast. Either way it then calls the completion callback, so the caller continues after both
 * outcomes.
 */
package com.sohu.ltevideo.adapter;

import com.sohu.app.database.helper.DBExecListener;
import com.sohu.app.download.entity.DownloadTaskInfo;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.R;

/**
 * 工具， 查看下载路径是否存在的监听类，用于回调
 *
 */
final class DownloadDirCheckListener implements DBExecListener {
	private NewPreloadingAdapter adapter;
	private DownloadTaskInfo taskInfo;
	/**
	 * Values from before the write, used only to roll back.
	 */
	private String saveDir;
	private long beginning;
	private long downloadedSize;
	private SimpleCallback callback;
	
	public DownloadDirCheckListener(NewPreloadingAdapter adapter, DownloadTaskInfo taskInfo, String saveDir,
			long beginning, long downloadedSize, SimpleCallback callback) {
		this.adapter = adapter;
		this.taskInfo = taskInfo;
		this.saveDir = saveDir;
		this.beginning = beginning;
		this.downloadedSize = downloadedSize;
		this.callback = callback;
	}

	@Override
	public void onResult(boolean success) {
		if (!success) {
			// 数据更新出现异常，需要设置回原数据
			taskInfo.setSaveDir(saveDir);
			taskInfo.setDownloadBeginning(beginning);
			taskInfo.setDownloadedSize(downloadedSize);
		} else {
			ToastTools
					.getToast(
							adapter.mContext,
							adapter.mContext.getResources().getString(
									R.string.file_redownload_by_dir_not_exist))
					.show();
		}
		callback.onComplete();
	}
}
