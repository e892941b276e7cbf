/*
 * A DataBinder that ignores the loaded bytes. CacheCleanupTask uses it when it wants a request
 * cached without using the result.
 */
package com.sohu.ltevideo.listener;

import com.sohu.app.dataloader.DataBinder;

final class NoopDataBinder implements DataBinder {
	
	@Override
	public final void bind(Object model, byte[] data, int length) {
		
	}
}
