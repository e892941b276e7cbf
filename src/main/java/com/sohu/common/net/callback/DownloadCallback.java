/*
 * Since null signals failure, a request that yields no object looks failed.
 */
package com.sohu.common.net.callback;

import com.sohu.common.net.async.HttpRequestTask;

/**
 * 请求结束时的回调，result为请求结果，失败时为null
 */
public interface DownloadCallback {
	void downloadEnd(HttpRequestTask task, Object result);
}
