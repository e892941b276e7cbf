package com.sohu.common.util;

/**
 * 提示非wifi下上传回调
 * 
 */
public interface MobileNotifyCallback {

	/**
	 * 移动网络相关上传提醒(此回调方法体里面要根据自定义代码中业务确定记得将提示窗体显示出来)
	 */
	void onNotify();
}
