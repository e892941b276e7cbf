/*
 * Drives a once-per-second refresh of the preload dialog's free-space display: MSG_UPDATE
 * refreshes and reschedules itself, MSG_STOP cancels pending updates, and other messages are
 * ignored.
 */
package com.sohu.ltevideo.detail;

import android.os.Handler;
import android.os.Message;

final class FreeSpaceHandler extends Handler {
    private PreloadDialog dialog;
    
    FreeSpaceHandler(PreloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case PreloadDialog.MSG_UPDATE:
                // refresh the free space and poll again in a second
                dialog.updateFreeSpace();
                // Clearing queued updates first leaves exactly one pending MSG_UPDATE on mHandler,
                // so repeated posts never stack into several loops.
                dialog.mHandler.removeMessages(PreloadDialog.MSG_UPDATE);
                dialog.mHandler.sendEmptyMessageDelayed(PreloadDialog.MSG_UPDATE, 1000L);
                return;
            case PreloadDialog.MSG_STOP:
                dialog.mHandler.removeMessages(PreloadDialog.MSG_UPDATE);
                return;
            default:
                return;
        }
    }
}
