/*
 * Receives a frame bitmap and its source rectangle for drawing onto the surface.
 */
package com.sohu.common.play;

import android.graphics.Bitmap;
import android.graphics.Rect;

public interface OnRenderFrameListener {

	public void onRenderFrame(Bitmap bitmap,Rect rect);
	
}
