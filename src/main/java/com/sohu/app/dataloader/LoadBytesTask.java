package com.sohu.app.dataloader;

/**
 * Background part of {@link DataLoader#getData(String, String, DataBinder)}: loads the bytes,
 * then posts them to the binder on the main thread.
 */
final class LoadBytesTask implements Runnable {
	private final DataLoader loader;
	private final String key;
	private final String url;
	private final DataBinder binder;
	private byte[] data;

	LoadBytesTask(DataLoader loader, String key, String url, DataBinder binder) {
		this.loader = loader;
		this.key = key;
		this.url = url;
		this.binder = binder;
	}

	@Override
	public void run() {
		if (binder == null) {
			loader.load(key, url);
			return;
		}
		data = loader.load(key, url);
		DataLoader.MAIN_HANDLER.post(new Runnable() {
			@Override
			public void run() {
				binder.bind(key, data, data == null ? 0 : data.length);
			}
		});
	}
}
