/*
 * Watches the album list and asks the owning container's album loader for the page at its current
 * pageIndex once scrolling settles at the last item.
 */
package com.sohu.ltevideo.detail;

import android.widget.AbsListView;

final class DetailScrollListener implements AbsListView.OnScrollListener {

    private DetailAlbumContainer owner;

    DetailScrollListener(DetailAlbumContainer container) {
        owner = container;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // There is nothing to page until the container has an album loader.
        if (owner.albumLoader == null) {
            return;
        }
        // load the next page once the list has stopped at its last item
        if ((scrollState == SCROLL_STATE_IDLE)
                && (view.getLastVisiblePosition() + 1 == view.getCount())
                && (owner.albumLoader.loading)) {
            // The loader's loading flag stays true only while pages remain (VideoPageCallback sets
            // it to pageIndex <= pages), and pageIndex already points at the next unloaded page.
            owner.albumLoader.loadEpisodePage(owner.albumLoader.pageIndex);
        }
    }
}
