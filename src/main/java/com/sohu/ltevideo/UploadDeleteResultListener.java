/*
 * Handles the server reply to a video delete request. On success it removes the adapter entry
 * matching deleteKey, then refreshes the edit controls for whichever tab is showing. setDeleteKey
 * must be called before the reply arrives, because onDataReady removes whatever key is stored at
 * that moment. A failed or empty reply only shows a failure toast, and the adapter is left
 * unchanged.
 */
package com.sohu.ltevideo;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.widgetHelper.ToastTools;

final class UploadDeleteResultListener implements DataListener {


	private UploadActivity activity;
	private String deleteKey;
	
	UploadDeleteResultListener(UploadActivity activity) {
		this.activity = activity;
		this.deleteKey = "";
	}
	
	public final void setDeleteKey(String deleteKey) {
		this.deleteKey = deleteKey;
	}
	
	@Override
	public final void onDataReady(DataHolder dataHolder) {
		
		String jsonData = (String) dataHolder.mData;
		
		if (activity.uploadJsonData.isDeleteSucceed(jsonData)) {
			
			ToastTools.getToast(activity, "删除成功").show();
			activity.uploadAdapter.remove(deleteKey);
			
		} else {
			ToastTools.getToast(activity, "删除失败，请稍后再试").show();
		}
		
		// When a tab's list becomes empty, its check state is reset to 0 before
		// updateEditCheckStatus, so edit mode ends. Each tab keeps its own separate state field.
		if (activity.uploadAdapter.getShowViewId() == R.id.local_upload_text) {
			//本地上传列表，编辑状态下，如果没有数据了只能重新进入
			if (activity.uploadAdapter.getAdapterData().size() == 0) {
				activity.uploadCheckState = 0;
			}

			activity.updateEditCheckStatus(activity.uploadCheckState, true);
		} else {
			//视频空间，编辑状态下，如果没有数据了只能重新进入
			if (activity.uploadAdapter.getAdapterData().size() == 0) {
				activity.spaceCheckState = 0;
			}

			activity.updateEditCheckStatus(activity.spaceCheckState, true);
		}

	}

	@Override
	public final void onNoData(int arg0) {
		ToastTools.getToast(activity, "删除失败，请稍后再试").show();

		activity.showEditButtonClickable(activity.uploadAdapter);
		
	}

}
