/*
 * Measures the status bar height as the top edge of the window's visible display frame and stores
 * it on the application object. Any exception, for example a ClassCastException if the application
 * is of another type, is printed and swallowed.
 */
package com.sohu.ltevideo;

import android.graphics.Rect;

/**
 * Report status bar height to SohuApplication
 */
final class StatusBarHeightRunnable implements Runnable
{
    private SohuActivityGroup activity;

    StatusBarHeightRunnable(SohuActivityGroup activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try
        {
            Rect outRect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
            int statusBarHeight = outRect.top;
            ((SohuApplication) activity.getApplication()).setStatusBarHeight(statusBarHeight);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
