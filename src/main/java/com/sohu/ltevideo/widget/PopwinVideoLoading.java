package com.sohu.ltevideo.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

/**
 * Spinner laid over the full-screen video while it loads or buffers. The player shows it centred
 * on parent, the video's parent view; width and height are the full-screen size.
 */
public class PopwinVideoLoading extends PopupWindow {

	public PopwinVideoLoading(Context context, View parent, int width, int height) {
		super(context);
		FrameLayout content = new FrameLayout(context);
		ProgressBar progressBar = new ProgressBar(context);
		content.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setContentView(content);
		setWidth(width);
		setHeight(height);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// touches go on to the video and its controller
		setTouchable(false);
		setFocusable(false);
	}
}
