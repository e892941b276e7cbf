/*
 * Sends a finished FutureTask back to its BackgroundTask by posting a result or cancel message to
 * the task's handler.
 */
package com.sohu.common.net.async;

import android.os.Message;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

@SuppressWarnings({ "rawtypes", "unchecked" })
final class TaskFuture extends FutureTask {

	private BackgroundTask task;

	TaskFuture(BackgroundTask task, Callable callable) {
		super(callable);
		this.task = task;
	}

	@Override
	protected final void done() {
        Message message;
        Object result = null;
        try {
            // done runs only after the callable ends or the future is cancelled, so get returns
            // without blocking.
            result = get();
        } catch (InterruptedException e) {
            // An interrupt is only logged; the method then goes on to post a result message with a
            // null result.
            Log.w(task.mTag, e);
        } catch (ExecutionException e) {
            // TaskWorker turns exceptions into a null result, so only errors reach this path, and
            // the rethrow happens on the pool thread.
            throw new RuntimeException("An error occured while executing doInBackground()",
                    e.getCause());
        } catch (CancellationException e) {
            // 3: 任务被取消
            message = task.sHandler.obtainMessage(BackgroundTask.MESSAGE_POST_CANCEL,
                    new TaskMessage(task, null));
            message.sendToTarget();
            return;
        } catch (Throwable t) {
            throw new RuntimeException("An error occured while executing "
                    + "doInBackground()", t);
        }

        // 1: 获取结果，通知handler对象更新结果
        message = task.sHandler.obtainMessage(BackgroundTask.MESSAGE_POST_RESULT,
                new TaskMessage(task, result));
        message.sendToTarget();
	}

}
