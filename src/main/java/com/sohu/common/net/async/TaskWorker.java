/*
 * Runs the owning task's doInBackground at background thread priority, with the params set by
 * execute.
 */
package com.sohu.common.net.async;

import android.os.Process;

/**
 * 在后台线程中调用任务doInBackground函数的Callable
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
final class TaskWorker extends ParamsCallable {

	private BackgroundTask task;
	
	TaskWorker(BackgroundTask task) {
		this.task = task;
	}

	@Override
	public final Object call() {
		try {
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			// Any exception becomes a null result, which reaches onPostExecute like an empty
			// result.
			return task.doInBackground(params);
		} catch (Exception e) {
		}
		return null;
	}

}
