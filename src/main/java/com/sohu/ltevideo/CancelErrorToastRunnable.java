/*
 * Runnable that, when run, shows a toast with the cancel_err string over the album list activity.
 */
package com.sohu.ltevideo;

import com.sohu.app.widgetHelper.ToastTools;

/**
 * 取消失败时的Toast提示
 */
final class CancelErrorToastRunnable implements Runnable {
    private AlbumListActivity activity;

    CancelErrorToastRunnable(AlbumListActivity albumListActivity) {
        activity = albumListActivity;
    }

    @Override
    public final void run() {
        // The text is read from the activity's resources at run time, so the activity must still
        // be usable when this runs.
        ToastTools.getToast(activity, activity.getResources().getString(R.string.cancel_err)).show();
    }
}
