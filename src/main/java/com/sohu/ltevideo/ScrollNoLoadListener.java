/*
 * Keeps the superclass scroll listener for the given list but gives onScroll an empty body. Every
 * other callback keeps its inherited behavior.
 */
package com.sohu.ltevideo;

import android.widget.AbsListView;

import com.sohu.ltevideo.listener.ScrollingNotLoadingImageScrollListener;

final class ScrollNoLoadListener extends ScrollingNotLoadingImageScrollListener {

    ScrollNoLoadListener(AbsListView absListView) {
        super(absListView);
    }
    
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }

}
