/*
 * Dispatches list results to a RelativeTabContainer. Message 0 reports ready data by key, and
 * message 1 shows the empty state.
 */
package com.sohu.ltevideo.detail;

import android.os.Handler;
import android.os.Message;

final class RelativeTabHandler extends Handler {
    private RelativeTabContainer container;

    RelativeTabHandler(RelativeTabContainer container) {
        this.container = container;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // msg.obj must be non-null, because its string form is passed as the key.
                RelativeTabContainer.onListDataReady(this.container, msg.obj.toString());
                break;
            case 1:
                RelativeTabContainer.showNoData(this.container);
                break;
        }
        super.handleMessage(msg);
    }
}
