/*
 * Keeps one lazily created thread pool per tag, shared by every task with that tag; entries are
 * never removed from the map.
 */
package com.sohu.common.net.async;

import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 为异步请求命名线程池，以便对不同的请求进行分组，方便管理
 */
public final class ThreadPools {

	private final static int cpuCount = Runtime.getRuntime()
			.availableProcessors();

	/**
	 * At least 2 core threads and a maximum of twice the CPU count: 1 CPU gives 2 and 2, and 4
	 * CPUs give 4 and 8.
	 */
	static final int corePoolSize = ((cpuCount >= 2) ? cpuCount : 2);

	static final int maxPoolSize = cpuCount * 2;

	private static final HashMap<String, ExecutorHolder> executors = new HashMap<String, ExecutorHolder>();

	/**
	 * 获取一个命名线程池，如果之前没有该线程池就创建后返回
	 * 
	 * @param tag
	 * @return
	 */
	public synchronized static ThreadPoolExecutor getExecutor(String tag) {
		ExecutorHolder holder = executors.get(tag);
		if (holder == null || holder.executor == null) {
			holder = new ExecutorHolder(tag);
			executors.put(tag, holder);
		}
		return holder.executor;
	}

	/**
	 * 移除指定线程池的排队等待任务，防止拥挤的任务造成影响，并不影响当前运行的线程 注意:
	 * 1.删除在waiting队列中Runnable对象 2.不会Cancle执行中的Runnable代码
	 * 
	 * @param tag
	 */
	public synchronized static void clearQueue(String tag) {
		ExecutorHolder holder = executors.get(tag);
		if (holder != null) {
			if (holder.queue != null) {
				// Removed tasks are neither run nor cancelled, so their done callback and
				// onPostExecute never fire.
				holder.queue.clear();
			}
		}
	}
}
