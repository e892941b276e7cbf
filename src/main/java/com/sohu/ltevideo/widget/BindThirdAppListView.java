package com.sohu.ltevideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List of the third-party accounts on the personal information page, which scrolls as a whole:
 * the list is as tall as all its rows.
 */
public class BindThirdAppListView extends ListView {

	public BindThirdAppListView(Context context) {
		super(context);
	}

	public BindThirdAppListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BindThirdAppListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
