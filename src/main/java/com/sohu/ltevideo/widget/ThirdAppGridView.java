package com.sohu.ltevideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid of third-party sites placed inside a scrolling page: it is as tall as all its rows, so
 * the page scrolls instead of the grid.
 */
public class ThirdAppGridView extends GridView {

	public ThirdAppGridView(Context context) {
		super(context);
	}

	public ThirdAppGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ThirdAppGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
