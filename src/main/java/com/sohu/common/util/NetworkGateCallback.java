package com.sohu.common.util;

/**
 * 仅允许WIFI上传而当前为移动网络时的回调
 * 
 */
public interface NetworkGateCallback {
	/**
	 * 此回调提示无法进行上传，方法体进行自定义操作
	 */
	void onBlocked();
}
