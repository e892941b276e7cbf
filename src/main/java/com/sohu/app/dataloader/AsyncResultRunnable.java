package com.sohu.app.dataloader;

/**
 * Hands one result of an {@link AsyncLoadTask} to its binder on the main thread.
 */
final class AsyncResultRunnable implements Runnable {
	private final IAsyncDataBinder binder;
	private final int result;
	private final Object data;

	AsyncResultRunnable(IAsyncDataBinder binder, int result, Object data) {
		this.binder = binder;
		this.result = result;
		this.data = data;
	}

	@Override
	public void run() {
		switch (result) {
		case AsyncLoadTask.RESULT_DATA:
			binder.onDataReady(data);
			break;
		case AsyncLoadTask.RESULT_EXPIRED:
			binder.onExpiredCacheDataReady(data);
			break;
		default:
			binder.onNoData();
			break;
		}
	}
}
