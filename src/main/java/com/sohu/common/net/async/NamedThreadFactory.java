/*
 * Names each new thread with the pool tag and a counter that starts at 1, such as "UI #1" then "UI
 * #2"; the atomic counter keeps the numbers distinct across threads.
 */
package com.sohu.common.net.async;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {

	private final AtomicInteger threadNumber;
	// 线程前面的名称，便于区分
	private String name;

	NamedThreadFactory(String name) {
		this.name = name;
		this.threadNumber = new AtomicInteger(1);
	}

	@Override
	public final Thread newThread(Runnable r) {
		return new Thread(r, this.name + " #" + this.threadNumber.getAndIncrement());
	}

}
