/*
 * Turns handler messages into steps on a SeriesTabContainer: 0 loads the album's series, 1 shows
 * the empty state, and other codes do nothing beyond the base Handler.
 */
package com.sohu.ltevideo.detail;

import android.os.Handler;
import android.os.Message;

final class PreloadStateHandler extends Handler {
    private SeriesTabContainer owner;
    
    PreloadStateHandler(SeriesTabContainer owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                SeriesTabContainer.loadSeriesForAlbum(owner);
                break;
            case 1:
                SeriesTabContainer.showEmpty(owner);
                break;
            default:
                break;
        }
        // The base handleMessage runs for every code, after the switch.
        super.handleMessage(msg);
    }
}
