package com.sohu.player;

import android.view.SurfaceHolder;

/**
 * Surface events of the native player's display view, passed on by SohuMediaPlayer's own surface
 * callback. surfaceDestoryed is not called for the destroy that hiding the view causes.
 */
public interface IDisplayCallback {

	void surfaceCreated(SurfaceHolder holder);

	void surfaceChanged(SurfaceHolder holder, int format, int width, int height);

	void surfaceDestoryed(SurfaceHolder holder);
}
