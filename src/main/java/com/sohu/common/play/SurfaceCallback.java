/*
 * Ties the surface lifecycle to playback. The first valid size change records the screen size in
 * landscape order, and every size change redraws the last frame. Creation, when enabled and with
 * auto play on, stores the holder, shows loading and posts a delayed message to the view's
 * handler. Destruction saves the current position for a later resume and releases the player.
 */
package com.sohu.common.play;

import android.view.SurfaceHolder;

final class SurfaceCallback implements SurfaceHolder.Callback {
    private SohuVideoView view;

    SurfaceCallback(SohuVideoView view) {
        this.view=view;
    }

    public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // 首次拿到有效尺寸时按横屏记录宽高
        if (view.screenWidth == 0 && view.screenHeight == 0 && w > 0 && h > 0) {
            // Example: w=1080, h=1920 is recorded as 1920 by 1080.
            if (w > h) {
                view.setMeasurement(w, h);
            } else {
                view.setMeasurement(h, w);
            }
        }

        if (view.mBitmap != null && view.mOnRenderVideoFrameLisener != null) {
            view.mOnRenderVideoFrameLisener.onRenderFrame(view.mBitmap, view.mRect);
        }

    }

	public final void surfaceCreated(SurfaceHolder holder) {
        // mSurfaceViewCreate pairs creation with destruction, so a repeated create is ignored and
        // only a tracked surface is torn down.
        if (view.isEffectSurfaceCreate && !view.mSurfaceViewCreate && view.mAutoPlay) {
            view.mSurfaceViewCreate = true;
            view.mSurfaceHolder = holder;
            if (view.mOnLoadingListener != null) {
                view.mOnLoadingListener.onStartLoading();
            }

            // Setup is deferred by 50 ms through message 0 instead of running inside the callback.
            view.mHandler.sendEmptyMessageDelayed(0, 50);

        }
    }

	public final void surfaceDestroyed(SurfaceHolder holder) {
        if (view.mSurfaceViewCreate) {
            view.mSurfaceViewCreate = false;
            view.mSurfaceHolder = null;

            if (view.mSohuMediaController != null) {
                view.mSohuMediaController.hide();
            }
            if (view.mPlayer != null) {
                // Example: a position of 83500 ms gives sec = 83.
                view.mSeekWhenPrepared = view.getCurrentPosition();
                if (view.mSeekWhenPrepared > 0) {
                    view.sec = view.mSeekWhenPrepared / 1000;
                }
            }

            view.release(true);
        }
    }
}
