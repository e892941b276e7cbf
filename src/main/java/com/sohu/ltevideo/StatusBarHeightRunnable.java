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
            // The top edge of the visible display frame is taken as the status bar height. Any
            // exception is printed, and no height is stored.
            Rect outRect1 = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
            int statusBarHeight = outRect1.top;
            ((SohuApplication) activity.getApplication()).setStatusBarHeight(statusBarHeight);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
