package com.sohu.common.net.callback;

import com.sohu.common.net.async.HttpRequestTask;

/**
 * HTTP响应状态的监听：0 成功，1 超时，2 内存不足，3 IO错误，4 结果为空
 */
public interface HttpStateListener {
	void setHttpResponseState(HttpRequestTask task, int state);
}
