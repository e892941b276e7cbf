/*
 * Pairs one named thread pool with its own queue and keeps the queue as a field so
 * ThreadPools.clearQueue can drop waiting tasks.
 */
package com.sohu.common.net.async;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class ExecutorHolder {

	ThreadPoolExecutor executor;
	LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();

	private ThreadFactory threadFactory;

	public ExecutorHolder(String tag) {
		threadFactory = new NamedThreadFactory(tag);
		// Because the queue is unbounded, the pool queues tasks once its core threads are busy
		// instead of growing toward maxPoolSize.
		executor = new ThreadPoolExecutor(ThreadPools.corePoolSize,
				ThreadPools.maxPoolSize, 10, TimeUnit.SECONDS, queue,
				threadFactory);
	}

}
