/*
 * Click listener that forwards every click to SeriesTabContainer.showPreloadDialog for the series
 * panel it was built with.
 */
package com.sohu.ltevideo.detail;

import android.view.View;

final class DetailPanelClickListener implements View.OnClickListener {
    private SeriesTabContainer panel;

    DetailPanelClickListener(SeriesTabContainer panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        SeriesTabContainer.showPreloadDialog(this.panel);
    }
}
