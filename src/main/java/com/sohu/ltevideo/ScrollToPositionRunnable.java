/*
 * Scrolls a horizontal scroll view to a fixed x offset.
 */
package com.sohu.ltevideo;

import android.widget.HorizontalScrollView;

/**
 * 
 * 控制滚动到指定位置
 * 
 */
final class ScrollToPositionRunnable implements Runnable
{

	private HorizontalScrollView scrollView = null;
	private int scrollX = 0;

	public ScrollToPositionRunnable( HorizontalScrollView scrollView, int scrollX )
	{
		this.scrollView = scrollView;
		this.scrollX = scrollX;
	}

	@Override
	public final void run()
	{
		if ( scrollView != null )
		{
			// A width of 0 means the view is not laid out yet. The runnable posts itself again
			// every 5 ms until the width is positive.
			if ( scrollView.getWidth() <= 0 )
			{
				// 延时5ms滚动
				scrollView.postDelayed( this, 5 );
			}
			else
			{
				scrollView.scrollTo( scrollX, 0 );
			}
		}
	}
}
