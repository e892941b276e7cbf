/*
 * Turns the user-center upload response into a message for IndividualCenterActivity's handler:
 * ready with the first video space, or no data.
 */
package com.sohu.ltevideo;

import android.os.Message;

import com.sohu.app.DataProvider;
import com.sohu.app.upload.UploadJsonData;

final class UserCenterDataListener implements DataProvider.DataListener {

	private IndividualCenterActivity activity;

	public UserCenterDataListener(IndividualCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDataReady(DataProvider.DataHolder dataHolder) {
		if (dataHolder != null && dataHolder.mData != null) {
			UploadJsonData jsonData = new UploadJsonData();
			// mData must be a String; any other type throws ClassCastException here.
			jsonData.convert((String) dataHolder.mData);
			if (jsonData.getVideoSpaceList() != null && jsonData.getVideoSpaceList().size() != 0) {
				// Only the first video space entry is sent, as MSG_UPLOAD_UPDATE_DATA_READY; null
				// data, an empty list and onNoData all send MSG_UPLOAD_UPDATE_NO_DATA.
				Message msg = activity.mHandler.obtainMessage();
				msg.what = IndividualCenterActivity.MSG_UPLOAD_UPDATE_DATA_READY;
				msg.obj = jsonData.getVideoSpaceList().get(0);
				activity.mHandler.sendMessage(msg);
			} else {
				activity.mHandler.sendEmptyMessage(IndividualCenterActivity.MSG_UPLOAD_UPDATE_NO_DATA);
			}
		} else {
			activity.mHandler.sendEmptyMessage(IndividualCenterActivity.MSG_UPLOAD_UPDATE_NO_DATA);
		}
	}

	@Override
	public final void onNoData(int errorType) {
		// errorType is ignored, so every failure reports the same message.
		activity.mHandler.sendEmptyMessage(IndividualCenterActivity.MSG_UPLOAD_UPDATE_NO_DATA);
	}

}
