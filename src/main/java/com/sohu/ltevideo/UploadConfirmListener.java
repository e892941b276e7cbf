package com.sohu.ltevideo;

import com.sohu.common.util.StatusCallback;

final class UploadConfirmListener implements StatusCallback {

	private VideoLocalActivity activity;
	
	UploadConfirmListener(VideoLocalActivity activity) {
		this.activity = activity;
	}

	/**
	 * Both outcomes continue the same batch, starting the upload before doBeforeUpload(true).
	 */
	@Override
	public final void onSuccess() {
		//继续上传
		activity.doUpload(activity.batchData, false);
		
		activity.doBeforeUpload(true);
	}

	@Override
	public final void onFailure() {
		activity.doUpload(activity.batchData, false);
		
		activity.doBeforeUpload(true);
	}

}
