/*
 * Routes messages for a ShareDialogHelper: what 20000 goes to handleShareMessage together with the
 * stored helper, 20001 goes to handleOtherMessage without it, and any other code is dropped.
 */
package com.sohu.ltevideo.utils;

import android.os.Handler;
import android.os.Message;

final class AppMessageHandler extends Handler {
    private ShareDialogHelper page;

    AppMessageHandler(ShareDialogHelper page) {
        this.page = page;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case 20000:
                ShareDialogHelper.handleShareMessage(this.page, message);
                return;
            case 20001:
                ShareDialogHelper.handleOtherMessage(message);
                return;
            default:
                return;
        }
    }
}
