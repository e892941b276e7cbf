package com.sohu.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.sohu.app.dataloader.DataBinder;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Shows loaded picture bytes in a view (as the image of an ImageView, or as the background) when
 * the view's tag is still the picture's URL or unset, and keeps the drawable in the adapter's map.
 */
final class ViewImageBinder implements DataBinder {
	private final View view;
	private final String url;
	private final WeakReference<HashMap<String, WeakReference<Drawable>>> drawables;
	private final boolean asBackground;

	ViewImageBinder(View view, String url,
			WeakReference<HashMap<String, WeakReference<Drawable>>> drawables,
			boolean asBackground) {
		this.view = view;
		this.url = url;
		this.drawables = drawables;
		this.asBackground = asBackground;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void bind(Object entity, byte[] data, int length) {
		if (view == null || data == null || length <= 0) {
			return;
		}
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, length);
		if (bitmap == null) {
			return;
		}
		Drawable drawable = new BitmapDrawable(view.getResources(), bitmap);
		HashMap<String, WeakReference<Drawable>> map = drawables == null ? null : drawables.get();
		if (map != null) {
			map.put(url, new WeakReference<Drawable>(drawable));
		}
		Object tag = view.getTag();
		if (tag != null && !tag.equals(url)) {
			return;
		}
		if (asBackground) {
			view.setBackgroundDrawable(drawable);
		} else if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(drawable);
		}
	}
}
