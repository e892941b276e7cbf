/*
 * Runnable that loads a list of local upload videos into the activity's adapter and refreshes the
 * edit button's enabled state. It can also reveal the upload entry layout.
 */
package com.sohu.ltevideo;

import android.view.View;

import java.util.ArrayList;

//更新本地视频源数据的task
final class LocalUploadDataUpdater implements Runnable {

	private UploadActivity activity;
	private ArrayList videoList;

	LocalUploadDataUpdater(UploadActivity activity, ArrayList videoList) {
		this.activity = activity;
		this.videoList = videoList;
	}

	@Override
	public final void run() {
		
		activity.getUploadAdapter().setLocalUploadData(videoList);
		activity.showEditButtonClickable(activity.uploadAdapter);
		
		// The upload entry is made visible only while the local-upload tab is displayed and
		// uploadCheckState is 0. In any other tab or state its visibility is left as it is.
		if (activity.uploadAdapter != null && activity.uploadAdapter.getShowViewId() == R.id.local_upload_text && activity.uploadCheckState == 0) {
			activity.mUploadLayout.setVisibility(View.VISIBLE);   //显示上传
		}
		
	}

}
