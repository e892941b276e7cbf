/*
 * Delayed task, posted by PlayEventListener.onError, that shows the SD-card error dialog on the
 * listener's activity.
 */
package com.sohu.ltevideo;

final class ShowLocalFileErrorTask implements Runnable {
    private PlayEventListener listener;

    ShowLocalFileErrorTask(PlayEventListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.safeShowDialog(PlayActivity.DIALOG_ERROR_SDCARD);
    }
}
