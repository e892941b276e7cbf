/*
 * Sets up PlayActivity the first time its video surface is created. It records the view size,
 * clears the fullscreen flag and marks the surface as ready, and only then checks whether playback
 * can begin.
 */
package com.sohu.ltevideo;

import android.view.SurfaceHolder;
import android.view.WindowManager;

final class SurfaceCallback implements android.view.SurfaceHolder.Callback {
    private PlayActivity activity;

    SurfaceCallback(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceholder, int format, int w, int h) {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceholder) {
        // hasCreateSurface makes this run once, so later recreations of the surface neither repeat
        // the setup nor call checkPlayBack again.
        if (!activity.hasCreateSurface) {
            if (activity.sohuVideoView != null) {
                int w = activity.sohuVideoView.getWidth();
                int h = activity.sohuVideoView.getHeight();
                // The longer side is always stored as maxWidth: a 1080 by 1920 view gives maxWidth
                // 1920 and maxHeight 1080. A null view leaves both values unchanged.
                if (w > h) {
                    activity.maxWidth = w;
                    activity.maxHeight = h;
                } else {
                    activity.maxWidth = h;
                    activity.maxHeight = w;
                }
            }

            activity.hasCreateSurface = true;
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // The ready flag is set before checkPlayBack, so that check can see the surface as
            // prepared.
            activity.hasPrepareSurface = true;
            activity.checkPlayBack();
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceholder) {
    }
}
