/*
 * Starts the player when the video surface is created, only if mAutoPlay is set; surface changes
 * and destruction do nothing in this callback.
 */
package com.sohu.ltevideo.download;

import android.view.SurfaceHolder;

final class SurfaceCallback implements SurfaceHolder.Callback { 
	private PlayClipsActivity activity;
	SurfaceCallback(PlayClipsActivity activity){
		this.activity = activity;
	}
	public final void surfaceChanged(SurfaceHolder sh, int i, int j, int k) {	
	}

	public final void surfaceCreated(SurfaceHolder sh) {
		if(activity.mAutoPlay){
			activity.initPlayer();
		}
	}

	public final void surfaceDestroyed(SurfaceHolder sh) {
	}
};
