/*
 * Drags a view that was added through WindowManager so that it follows the finger, using static
 * state shared by all calls. handleTouch records the raw screen position on every event. On
 * ACTION_DOWN it also stores where inside the view the finger landed. On ACTION_MOVE and ACTION_UP
 * it moves the window so that this grab point stays under the finger. Because the state is static,
 * only one drag can be tracked at a time.
 */
package com.sohu.ltevideo.floatwindow2;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public final class FloatableHelper {

	private static float rawX;
	private static float rawY;
	
	private static int statusBarHeight;
	private static float touchOffsetX;
	private static float touchOffsetY;
	
	private static WindowManager.LayoutParams layoutParams;
	
	public static void setStatusBarHeight() {
		statusBarHeight = 40;
	}
	
	public static void handleTouch(View view, MotionEvent event) {
		rawX = event.getRawX();
		// Raw Y is shifted up by statusBarHeight before use. That value is 0 until
		// setStatusBarHeight has run and 40 afterwards.
		rawY = event.getRawY() - statusBarHeight;
			
		Log.i("FloatableHelper", "X: " + rawX + ",Y:" + rawY);
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// getX and getY are relative to the view. Keeping this grab point and subtracting it
			// later stops the window's corner from snapping to the finger.
			touchOffsetX = event.getX();
			touchOffsetY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			updateLayoutPosition(view);
			break;
		case MotionEvent.ACTION_UP:
			updateLayoutPosition(view);
			// The offsets are cleared after the final move, and the next ACTION_DOWN sets them
			// again.
			touchOffsetX = 0;
			touchOffsetY = 0;
			break;
		default:
			break; 
		}
	}
	
	/***
	 * 更新视图位置
	 */
	private static void updateLayoutPosition(View view)
	{
		
		// The view's params are re-read only when they are a different object from the cached one.
		// The cast needs the view to have been added through WindowManager.
		if (layoutParams != view.getLayoutParams()) {
			layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();
		}
		
		// Example: grab at (30, 10) inside the view, then move to raw (200, 500) with a height of
		// 40. rawY becomes 460, so x = 170 and y = 450.
		layoutParams.x = (int)(rawX - touchOffsetX);
		layoutParams.y = (int)(rawY - touchOffsetY);
		((WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(view, layoutParams); //刷新显示
	}
}
