package com.sohu.app;

/**
 * Hands the result of a {@link DataRequest} to its listener on the main thread.
 */
final class DataResultRunnable implements Runnable {
	private final DataProvider.DataListener listener;
	private final DataProvider.DataHolder holder;
	private final int errorCode;

	DataResultRunnable(DataProvider.DataListener listener, DataProvider.DataHolder holder,
			int errorCode) {
		this.listener = listener;
		this.holder = holder;
		this.errorCode = errorCode;
	}

	@Override
	public void run() {
		if (holder != null) {
			listener.onDataReady(holder);
		} else {
			listener.onNoData(errorCode);
		}
	}
}
