/*
 * Reacts to the choice of a storage volume for a download. A volume with a non-blank path moves
 * the task to the helper's default directory, resets offset and downloaded size to zero and saves
 * it through StoragePathResultListener, which reads the old values from this object to roll back.
 * A null volume or blank path only shows an error toast.
 */
package com.sohu.ltevideo.adapter;

import com.sohu.app.database.impl.VideoDownloadAccess;
import com.sohu.app.download.entity.DownloadTaskInfo;
import com.sohu.app.entity.VideoDownload;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.storage.StorageVolume;
import com.sohu.common.storage.StoragePathHelper;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.widget.CacheSizeCallback;

/**
 * 工具， 外置sd卡的点击回调
 *
 */
final class StoragePathChooseListener implements CacheSizeCallback {
	final NewPreloadingAdapter adapter;
	private StoragePathHelper storageDir;
	final DownloadTaskInfo taskInfo;
	/**
	 * Pre-change values kept for rollback; package-visible so StoragePathResultListener can read
	 * them.
	 */
	final String saveDir;
	final long beginning;
	final long downloadedSize;
	final SimpleCallback callback;

	public StoragePathChooseListener(NewPreloadingAdapter adapter, DownloadTaskInfo taskInfo,
			StoragePathHelper storageDir, String saveDir, long beginning,
			long downloadedSize, SimpleCallback callback) {
		this.adapter = adapter;
		this.taskInfo = taskInfo;
		this.storageDir = storageDir;
		this.saveDir = saveDir;
		this.beginning = beginning;
		this.downloadedSize = downloadedSize;
		this.callback = callback;
	}

	@Override
	public void onStorageSelected(StorageVolume volume) {
		boolean valid = true;
		if (volume != null) {
			String path = volume.getPath();
			if (path == null || "".equals(path.trim())) {
				valid = false;
			}
		} else {
			valid = false;
		}
		if (valid) {
			// The directory comes from storageDir; the chosen volume's path is only checked for
			// being non-blank.
			taskInfo.setSaveDir(storageDir.getDefaultDir(adapter.mContext));
			taskInfo.setDownloadBeginning(0);
			taskInfo.setDownloadedSize(0);

			// Only a VideoDownload is written; other task types keep the new values in memory and
			// the callback is not called.
			if (taskInfo instanceof VideoDownload) {
				VideoDownloadAccess.addOrUpdateVideoDownload(
						(VideoDownload) taskInfo,
						new StoragePathResultListener(StoragePathChooseListener.this));
			}
		} else {
			ToastTools.getToast(
					adapter.mContext,
					adapter.mContext.getResources().getString(
							R.string.storage_choosed_path_err)).show();
		}
	}
}
