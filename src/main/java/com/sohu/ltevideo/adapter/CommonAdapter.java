package com.sohu.ltevideo.adapter;

import android.graphics.drawable.Drawable;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sohu.app.DataProvider;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Base of the lists that show pictures: it keeps the pictures already loaded (by url) and a busy
 * flag that the scroll listeners set while the list moves, so no picture is requested then. When
 * the list stops, the scroll listener finds each visible row's picture view by {@link #getIconId()}
 * and asks {@link #loadImage(ImageView, int)} to fill it.
 */
public abstract class CommonAdapter extends BaseAdapter {

	/** Pictures loaded so far, by url. */
	protected HashMap<String, WeakReference<Drawable>> drawables;
	/** Handed to the picture loader, which adds what it loads. */
	protected WeakReference<HashMap<String, WeakReference<Drawable>>> drawablesRef;
	/** True while the list scrolls: pictures are not requested. */
	protected boolean isBusy = false;
	/** View id of a row's picture; set by {@link #setIconId()}. */
	protected int iconId;

	public HashMap<String, WeakReference<Drawable>> getDrawables() {
		return drawables;
	}

	public WeakReference<HashMap<String, WeakReference<Drawable>>> getDrawablesRef() {
		return drawablesRef;
	}

	public boolean isBusy() {
		return isBusy;
	}

	public void setBusy(boolean isBusy) {
		this.isBusy = isBusy;
	}

	public int getIconId() {
		if (iconId == 0) {
			setIconId();
		}
		return iconId;
	}

	/**
	 * Shows the picture at url in imageView: from the pictures already loaded, else through the
	 * picture loader of the given type. A blank url clears the view.
	 */
	public void initImage(ImageView imageView, String url, int type) {
		if (imageView == null) {
			return;
		}
		if (url == null || "".equals(url.trim())) {
			imageView.setTag(null);
			imageView.setImageDrawable(null);
			return;
		}
		url = url.trim();
		if (drawables == null) {
			drawables = new HashMap<String, WeakReference<Drawable>>();
		}
		if (drawablesRef == null || drawablesRef.get() == null) {
			drawablesRef = new WeakReference<HashMap<String, WeakReference<Drawable>>>(drawables);
		}
		imageView.setTag(url);
		WeakReference<Drawable> loaded = drawables.get(url);
		if (loaded != null && loaded.get() != null) {
			imageView.setImageDrawable(loaded.get());
		} else {
			DataProvider.getInstance().getImageWithContext(imageView.getContext(), url,
					drawablesRef, imageView, type);
		}
	}

	/**
	 * Forgets the pictures loaded so far.
	 */
	public void clearAllImgs() {
		if (drawables != null) {
			drawables.clear();
		}
	}

	/**
	 * Fills a visible row's picture view once the list has stopped.
	 */
	public abstract void loadImage(ImageView imageView, int position);

	/**
	 * Sets {@link #iconId}.
	 */
	public abstract void setIconId();
}
