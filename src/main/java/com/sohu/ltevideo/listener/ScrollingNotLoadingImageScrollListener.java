/*
 * A base scroll listener that finds the list's CommonAdapter and turns off the list's scrolling
 * cache. Subclasses use the adapter and list fields to pause image loading while scrolling.
 */
package com.sohu.ltevideo.listener;

import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;

import com.sohu.ltevideo.adapter.CommonAdapter;

/**
 * 滑动时不加载图片
 *
 */
public abstract class ScrollingNotLoadingImageScrollListener implements
        AbsListView.OnScrollListener {
    /**
     * This stays null when the adapter is not a CommonAdapter, directly or wrapped, so subclasses
     * check for null.
     */
    protected CommonAdapter adapter;
    protected AbsListView listView;
    
    public ScrollingNotLoadingImageScrollListener(AbsListView listView) {
    	if (listView != null) {
			// With headers or footers, ListView wraps the adapter, so the real adapter is taken
			// from the wrapper.
			if (listView.getAdapter() instanceof HeaderViewListAdapter) {
				HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) listView.getAdapter();
				if (headerViewListAdapter.getWrappedAdapter() instanceof CommonAdapter) {
					this.adapter = (CommonAdapter) headerViewListAdapter.getWrappedAdapter();
				}
			} else if (listView.getAdapter() instanceof CommonAdapter) {
				this.adapter = (CommonAdapter) listView.getAdapter();
			}
		}
    	this.listView = listView;
        // setScrollingCacheEnabled is called without a null check, so listView must not be null.
        this.listView.setScrollingCacheEnabled(false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
