/*
 * Turns the result of clearing play records into a handler message: MSG_CLEAR_SUCCESS on success,
 * MSG_DELETE_FAILED on failure, the same failure message that single deletes send.
 */
package com.sohu.ltevideo;

import com.sohu.app.database.helper.DBExecListener;

/**
 * 执行清理操作结果回调
 */
final class PlayRecordClearResultListener implements DBExecListener {
	private PlayRecordActivity activity;

	PlayRecordClearResultListener(PlayRecordActivity activity) {
		this.activity = activity;
	}

	public final void onResult(boolean isSuccess) {
		if (isSuccess) {
			activity.mHandler.sendEmptyMessage(PlayRecordActivity.MSG_CLEAR_SUCCESS);
		} else {
			activity.mHandler.sendEmptyMessage(PlayRecordActivity.MSG_DELETE_FAILED);// 操作失败
		}
	}
}
