package com.sohu.ltevideo.widget;

/**
 * Told which sex the user picked: 1 male, 2 female.
 */
public interface OnSexChangedListener {
	void onSexChanged(int index);
}
