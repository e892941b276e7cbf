/*
 * Pushes a newly found render list into the popup's DLNA adapter and refreshes it.
 * MediaRenderFoundListener posts it through runOnUiThread, so the adapter changes on the UI
 * thread.
 */
package com.sohu.ltevideo.widget;

import java.util.List;

final class DlnaRefreshRunnable implements Runnable {
    private MediaRenderFoundListener searchListener;

    private List renders;
    DlnaRefreshRunnable(MediaRenderFoundListener listener, List list) {
        super();
        this.searchListener = listener;
        this.renders = list;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void run() {
        searchListener.renderHolder.owner.popupWin.dlnaAdapter.setData(renders);
        searchListener.renderHolder.owner.popupWin.dlnaAdapter.notifyDataSetChanged();
    }
}
