package com.sohu.ltevideo.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid that puts all its items in one row, each as wide as the column width; it is meant to sit
 * in a HorizontalScrollView, which scrolls the row.
 */
public class SingleLineGridView extends GridView {

	public SingleLineGridView(Context context) {
		super(context);
	}

	public SingleLineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SingleLineGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getAdapter() == null ? 0 : getAdapter().getCount();
		int columnWidth = getColumnWidth();
		if (count > 0 && columnWidth > 0) {
			setNumColumns(count);
			int width = count * columnWidth + (count - 1) * getHorizontalSpacing()
					+ getPaddingLeft() + getPaddingRight();
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			// One row: as high as its tallest item, never cut to a scrolling height.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
					MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
