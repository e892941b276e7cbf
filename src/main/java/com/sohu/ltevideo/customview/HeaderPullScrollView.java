package com.sohu.ltevideo.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The header-image page of a layout file: a {@link CustomTopImageScrollLayout} whose children
 * written in the layout become its content below the image.
 */
public class HeaderPullScrollView extends CustomTopImageScrollLayout {

	public HeaderPullScrollView(Context context) {
		super(context);
	}

	public HeaderPullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeaderPullScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The image and the content frame are added by the constructor; the other children came
		// from the layout file and move, in order, into the content frame.
		List<View> children = new ArrayList<View>();
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			if (view != mTopImage && view != mContentFrame) {
				children.add(view);
			}
		}
		for (View child : children) {
			removeView(child);
			setViewContent(child);
		}
	}
}
