/*
 * Posted by PlayListenerImpl.onError with a 500 ms delay to show the get-info-failure dialog on
 * the activity.
 */
package com.sohu.ltevideo.detail;

final class ShowDialogRunnable implements Runnable {

    private PlayListenerImpl owner;

    ShowDialogRunnable(final PlayListenerImpl playListenerImpl) {
        owner = playListenerImpl;
    }

    @Override
    public final void run() {
        owner.activity.safeShowDialog(VideoDetailActivity.DIALOG_GETINFOFAIL_MSG);
    }

}
