package com.sohu.common.util;

/**
 * 获取云端是否开启自动上传
 * 
 */
public interface UploadSwitchCallback {

	/**
	 * 自动上传开启状态结果回调
	 * 
	 * @param shouldup
	 *            是否开启自动上传
	 */
	void onSwitchResult(boolean shouldup);
}
