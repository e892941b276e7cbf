package com.sohu.common.util;

/**
 * 移动网络(2g,3g)上传未开启时的回调
 * 
 */
public interface MobileDisabledCallback {

	/**
	 * 此处理器执行体中的方法处理具体的自定义功能
	 */
	void onDisabled();
}
