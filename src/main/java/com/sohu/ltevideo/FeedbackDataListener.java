/*
 * Handles the feedback submit result. Both callbacks first clear the shared resultMap, so it is
 * empty whatever the outcome. The success toast and finish happen only when the parsed
 * CommonStatusResponse is non-null and its status code is not "0"; every other case shows the
 * failure toast.
 */
package com.sohu.ltevideo;

import com.google.gson.Gson;
import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.DataProvider;
import com.sohu.app.openapi.entity.CommonStatusResponse;
import com.sohu.app.widgetHelper.ToastTools;

import java.util.HashMap;

final class FeedbackDataListener implements DataProvider.DataListener {
	private FeedbackActivity activity;
	private HashMap resultMap;

	FeedbackDataListener(FeedbackActivity activity, HashMap resultMap) {
		this.activity = activity;
		this.resultMap = resultMap;
	}

	@Override
	public void onDataReady(DataProvider.DataHolder dataHolder) {
		resultMap.clear();
		if (null != dataHolder && null != dataHolder.mData) {
			// mData must be a JSON string; any other type throws ClassCastException here.
			String result = (String) dataHolder.mData;
			Gson g = new Gson();
			CommonStatusResponse resp = g.fromJson(result,
					CommonStatusResponse.class);
			// Example: status code "200" shows success and closes the activity, while "0" shows
			// failure and keeps it open. A null status code would throw here.
			if (null != resp && !resp.getStatuscode().equals("0")) {
				ToastTools.getToast(activity,
						activity.getString(R.string.feedback_commit_success))
						.show();
				activity.finish();
			} else {
				ToastTools.getToast(activity,
						activity.getString(R.string.feedback_commit_failed))
						.show();
			}
		} else {
			ToastTools.getToast(activity,
					activity.getString(R.string.feedback_commit_failed)).show();
		}
	}

	@Override
	public void onNoData(int errorCode) {
		resultMap.clear();
		ToastTools
				.getToast(activity,
						activity.getString(R.string.feedback_commit_failed))
				.show();
	}
}
