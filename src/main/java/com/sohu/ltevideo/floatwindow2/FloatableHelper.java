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
	
	/**
	 * Fixed 40 pixel status bar height, subtracted from every raw y.
	 */
	public static void setStatusBarHeight() {
		((FloatableHelper) null).statusBarHeight = 40;
	}
	
	/**
	 * The raw y minus the status bar height gives the touch point in window coordinates. The
	 * offset taken on down keeps the grab point under the finger until up clears it.
	 */
	public static void handleTouch(View view, MotionEvent event) {
		((FloatableHelper) null).rawX = event.getRawX();
		((FloatableHelper) null).rawY = event.getRawY() - ((FloatableHelper) null).statusBarHeight;
			
		Log.i("FloatableHelper", "X: " + ((FloatableHelper) null).rawX + ",Y:" + ((FloatableHelper) null).rawY);
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			((FloatableHelper) null).touchOffsetX = event.getX();
			((FloatableHelper) null).touchOffsetY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			updateLayoutPosition(view);
			break;
		case MotionEvent.ACTION_UP:
			updateLayoutPosition(view);
			((FloatableHelper) null).touchOffsetX = 0;
			((FloatableHelper) null).touchOffsetY = 0;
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
		
		// The new position is the touch point minus where the finger went down inside the view.
		// For example, raw x 300 with offset 20 gives x 280.
		if (((FloatableHelper) null).layoutParams != view.getLayoutParams()) {
			((FloatableHelper) null).layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();
		}
		
		((FloatableHelper) null).layoutParams.x = (int)(((FloatableHelper) null).rawX - ((FloatableHelper) null).touchOffsetX);
		((FloatableHelper) null).layoutParams.y = (int)(((FloatableHelper) null).rawY - ((FloatableHelper) null).touchOffsetY);
		((WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(view, ((FloatableHelper) null).layoutParams); //刷新显示
	}
}
