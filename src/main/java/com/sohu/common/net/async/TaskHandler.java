/*
 * Bound to the main looper, so BackgroundTask callbacks run on the UI thread whichever thread
 * sends the message; msg.obj must be a TaskMessage, and msg.what picks the callback.
 */
package com.sohu.common.net.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在主线程中处理任务的结果(1)、进度(2)和取消(3)消息
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
final class TaskHandler extends Handler {

	TaskHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public final void handleMessage(Message msg) {
		TaskMessage message = (TaskMessage) msg.obj;
		switch (msg.what) {
		case BackgroundTask.MESSAGE_POST_RESULT:
			message.task.finish(message.data);
			break;
		case BackgroundTask.MESSAGE_POST_PROGRESS:
			// Progress values travel as an Object array and are passed on as varargs.
			message.task.onProgressUpdate((Object[]) message.data);
			break;
		case BackgroundTask.MESSAGE_POST_CANCEL:
			message.task.onCancelled();
			break;
		default:
			break;
		}
	}
}
