package com.sohu.ltevideo;

import android.widget.AbsListView;

import com.sohu.ltevideo.listener.ScrollingNotLoadingImageScrollListener;

/**
 * 滚动时候不加载图片
 */
final class PlayRecordScrollListener2 extends
		ScrollingNotLoadingImageScrollListener {
	PlayRecordScrollListener2(AbsListView listView) {
		super(listView);
	}

	/**
	 * Empty override: only the parent's other callbacks remain active.
	 */
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
