/*
 * When run, shows a toast with the given message in the holder's activity; PreloadQueryListener
 * posts it to the UI thread.
 */
package com.sohu.ltevideo;

import com.sohu.app.widgetHelper.ToastTools;

final class ToastRunnable implements Runnable {

    private String message;
    
    private PreloadQueryListener holder;

    ToastRunnable(PreloadQueryListener holder, String message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void run() {
        ToastTools.getToast(holder.activity, message).show();
    }
}
