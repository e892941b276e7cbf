package com.sohu.ltevideo.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid that is as high as all its rows, never a scrolling window of them; it is meant to sit
 * inside a list row, which does the scrolling.
 */
public class SelfMeasureGridView extends GridView {

	public SelfMeasureGridView(Context context) {
		super(context);
	}

	public SelfMeasureGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelfMeasureGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
