/*
 * Draws frames handed over by the player onto the view's surface, for the system back end only. It
 * keeps the last bitmap and rectangle so SurfaceCallback can redraw them after a surface change.
 */
package com.sohu.common.play;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

final class RenderFrameAdapter implements OnRenderFrameListener {

	private SohuVideoView view;
	
	RenderFrameAdapter(SohuVideoView view){
		this.view=view;
	}
	
	@Override
	public final void onRenderFrame(Bitmap bitmap, Rect rectIn) {
		if (view.mPlayerType == PlayerType.SOHU_PLAYER) {
			return;
		}
		if (view.mSurfaceHolder == null) {
			return;
		}
		Canvas canvas = view.mSurfaceHolder.lockCanvas();
		if (canvas == null) {
			return;
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			// The destination rectangle is built once from the logical size and reused for later
			// frames.
			if (view.rectLogic == null) {
				view.rectLogic = new Rect(0, 0, view.logicVideoWidth, view.logicVideoHeight);
			}
			canvas.drawBitmap(bitmap, rectIn, view.rectLogic, null);
		}
		// The canvas is posted even when no bitmap was drawn, which releases the lock.
		view.mSurfaceHolder.unlockCanvasAndPost(canvas);
		// Saved even when it is null or recycled, so the next redraw will skip drawing in the same
		// way.
		view.mBitmap = bitmap;
		view.mRect = rectIn;
	}

}
