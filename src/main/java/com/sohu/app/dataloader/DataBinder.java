package com.sohu.app.dataloader;

/**
 * Receives what a {@link DataLoader} loaded for a key: the bytes and their length, or null and 0
 * when nothing could be loaded. Called on the main thread.
 */
public interface DataBinder {
	void bind(Object entity, byte[] data, int length);
}
