/*
 * Bridges adapter events to the upload activity. A check-count change updates the delete text and
 * sets check state 2 when at least one item is checked, otherwise 1. A selected entity is stored
 * and the download tasks are started.
 */
package com.sohu.ltevideo;

import com.sohu.app.upload.entity.VideoUploadEntity;

final class UploadActionListener implements EntityCallback {

	private UploadActivity activity;
	
	UploadActionListener(UploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckStateChanged(int checkCount) {
		activity.showDeleteText(checkCount);

		if (checkCount > 0) {
			activity.setCheckState(2);
		} else {
			activity.setCheckState(1);
		}
	}

	@Override
	public final void onEntitySelected(VideoUploadEntity item) {
		activity.uploadEntity = item;
		activity.doDownloadTasks();
		 
	}
	
}
