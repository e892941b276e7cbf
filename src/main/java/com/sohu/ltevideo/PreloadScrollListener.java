/*
 * Passes the list view to ScrollingNotLoadingImageScrollListener and overrides onScroll with an
 * empty body, so per-scroll callbacks do nothing while its other callbacks stay inherited.
 */
package com.sohu.ltevideo;

import android.widget.AbsListView;

import com.sohu.ltevideo.listener.ScrollingNotLoadingImageScrollListener;

/**
 * 滚动时候不加载图片
 */
final class PreloadScrollListener extends
		ScrollingNotLoadingImageScrollListener {
	PreloadScrollListener(AbsListView listView) {
		super(listView);
	}

	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
