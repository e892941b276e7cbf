/*
 * A null drawable is the only sign of failure; no error detail comes with it.
 */
package com.sohu.common.net.image;

import android.graphics.drawable.Drawable;

/**
 * 图片加载结束的回调，加载失败时drawable为null
 */
public interface ImageLoadCallback {
	void onImageLoaded(String url, Drawable drawable);
}
