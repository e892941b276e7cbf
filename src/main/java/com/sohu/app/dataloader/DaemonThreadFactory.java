package com.sohu.app.dataloader;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the data layer's network threads ("name #1", ...) and makes them daemons, so they never
 * keep the process alive.
 */
public final class DaemonThreadFactory implements ThreadFactory {
	private final String name;
	private final AtomicInteger number = new AtomicInteger(1);

	public DaemonThreadFactory(String name) {
		this.name = name;
	}

	@Override
	public Thread newThread(Runnable r) {
		Thread thread = new Thread(r, name + " #" + number.getAndIncrement());
		thread.setDaemon(true);
		return thread;
	}
}
