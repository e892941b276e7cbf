/*
 * Delayed task, posted by PlayEventListener.onError, that shows the get-info failure dialog on the
 * listener's activity.
 */
package com.sohu.ltevideo;

final class ShowPlayDialogTask implements Runnable {
    private PlayEventListener listener;

    ShowPlayDialogTask(PlayEventListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.safeShowDialog(PlayActivity.DIALOG_GETINFOFAIL_MSG);
    }
}
