/*
 * Keeps the superclass scroll listener for the given list but gives onScroll an empty body. Only
 * that callback is overridden, so the other callbacks keep their inherited behavior.
 */
package com.sohu.ltevideo;

import android.widget.AbsListView;

import com.sohu.ltevideo.listener.ScrollingNotLoadingImageScrollListener;

final class AltScrollNoLoadListener
        extends ScrollingNotLoadingImageScrollListener {
    AltScrollNoLoadListener(AbsListView absListView) {
        super(absListView);
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }
}
