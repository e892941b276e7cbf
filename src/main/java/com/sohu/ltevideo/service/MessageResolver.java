/*
 * Callback for work that ServiceMessageHandler dispatches on a per-action looper thread.
 */
package com.sohu.ltevideo.service;

import android.os.Message;

public interface MessageResolver {

	/**
	 * 同步:每个消息一个个被同步处理<br>
	 * 每个消息在looper thread中被顺序处理</br>
	 * 将这种模式用在一些后台任务中
	 * 
	 * 
	 */
	public void resolveMessage(Message msg);
}
