package com.sohu.ltevideo;

import android.content.Intent;

import com.sohu.app.dataloader.DataBinder;

/**
 * Binder of the widget's picture preloads: each picture that arrives (and is now in the loader's
 * cache) is announced to SohuAppWidgetProvider, which redraws the item images from the cache.
 */
final class WidgetImageBinder implements DataBinder {
	private SohuAppWidgetService service;

	WidgetImageBinder(SohuAppWidgetService service) {
		this.service = service;
	}

	@Override
	public void bind(Object entity, byte[] data, int length) {
		if (data != null) {
			service.sendBroadcast(new Intent("com.sohu.ltevideo.appwidget.update.image"));
		}
	}
}
