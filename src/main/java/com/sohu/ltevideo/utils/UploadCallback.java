package com.sohu.ltevideo.utils;

/**
 * 定义了请求响应结果的回调接口
 */
public interface UploadCallback {
	/**
	 * 提供处理请求响应结果的回调接口操作，主要是方便上层将业务操作与请求归属的上下文环境
	 * 绑定在一起
	 * 
	 * @param resultCode 请求响应码，反馈业务成功与否
	 * @param result 请求响应内容，反馈业务响应内容
	 */
	void onResult(int resultCode, Object result);
}
