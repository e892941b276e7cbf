package com.sohu.ltevideo.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * A drop-down panel: its children are the panel's content, shown while the panel is open and
 * hidden (taking no room) while it is closed. A panel starts closed.
 */
public class Panel extends LinearLayout {

	/** Length of the slide used when opening with animation. */
	private static final int ANIMATION_DURATION = 200;

	public Panel(Context context) {
		super(context);
		setVisibility(View.GONE);
	}

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVisibility(View.GONE);
	}

	public boolean isOpen() {
		return getVisibility() == View.VISIBLE;
	}

	/**
	 * Opens or closes the panel; with animate, an opening panel slides down into place.
	 */
	public void setOpen(boolean open, boolean animate) {
		if (open == isOpen()) {
			return;
		}
		if (open) {
			setVisibility(View.VISIBLE);
			if (animate) {
				Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
						Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
						Animation.RELATIVE_TO_SELF, 0f);
				slide.setDuration(ANIMATION_DURATION);
				startAnimation(slide);
			}
		} else {
			clearAnimation();
			setVisibility(View.GONE);
		}
	}
}
