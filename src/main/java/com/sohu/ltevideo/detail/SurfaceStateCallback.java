/*
 * Tracks the video surface's state in the activity's mSurfaceCreated flag. When a surface appears
 * while the flag is clear and autoplay was requested, it starts network playback.
 */
package com.sohu.ltevideo.detail;

import android.view.SurfaceHolder;
import android.view.WindowManager;

final class SurfaceStateCallback implements SurfaceHolder.Callback {
    private VideoDetailActivity activity;

    SurfaceStateCallback(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Any size or format change also marks the surface as ready, even if surfaceCreated
        // skipped its branch.
        activity.mSurfaceCreated = true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (!activity.mSurfaceCreated) {
            if (activity.mAutoPlayWhenSurfaceCreated) {
                // The flag is set before play starts, so another surfaceCreated before
                // surfaceDestroyed will not start play a second time.
                activity.mSurfaceCreated = true;
                activity.startPlayVideoByNetwork();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        activity.mSurfaceCreated = false;
    }
}
