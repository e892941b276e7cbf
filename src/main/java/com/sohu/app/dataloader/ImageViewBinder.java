package com.sohu.app.dataloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Shows a loaded Drawable in the ImageView while the view still carries the tag (the image URL)
 * it had when the request started, and keeps the drawable in the adapter's map under that URL.
 */
public class ImageViewBinder implements IAsyncDataBinder {
	private final ImageView imageView;
	private final Map<String, WeakReference<Drawable>> drawables;
	private final Object tag;

	public ImageViewBinder(ImageView imageView, Map<String, WeakReference<Drawable>> drawables) {
		this.imageView = imageView;
		this.drawables = drawables;
		this.tag = imageView == null ? null : imageView.getTag();
	}

	@Override
	public void onDataReady(Object data) {
		if (!(data instanceof Drawable)) {
			return;
		}
		Drawable drawable = (Drawable) data;
		if (drawables != null && tag instanceof String) {
			drawables.put((String) tag, new WeakReference<Drawable>(drawable));
		}
		if (imageView != null && (tag == null || tag.equals(imageView.getTag()))) {
			imageView.setImageDrawable(drawable);
		}
	}

	@Override
	public void onExpiredCacheDataReady(Object data) {
		onDataReady(data);
	}

	@Override
	public void onNoData() {
	}
}
