/*
 * Turns the result of deleting one play record into MSG_DELETE_SUCCESS or MSG_DELETE_FAILED on the
 * activity's handler; the listener itself touches no views.
 */
package com.sohu.ltevideo;

import com.sohu.app.database.helper.DBExecListener;

/**
 * 执行删除某一条播放记录操作
 */
final class PlayRecordDeleteResultListener implements DBExecListener {
	private PlayRecordActivity activity;

	PlayRecordDeleteResultListener(PlayRecordActivity activity) {
		this.activity = activity;
	}

	public final void onResult(boolean isSuccess) {
		if (isSuccess) {
			activity.mHandler.sendEmptyMessage(PlayRecordActivity.MSG_DELETE_SUCCESS);
			
		} else {
			activity.mHandler.sendEmptyMessage(PlayRecordActivity.MSG_DELETE_FAILED);// 操作失败
		}
	}
}
