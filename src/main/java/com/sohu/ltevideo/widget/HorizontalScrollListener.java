package com.sohu.ltevideo.widget;

/**
 * Told by {@link HorizontialListView} whenever its horizontal offset changes, so the owner can keep
 * the offset and restore it with setSelectionFromLeft later.
 */
public interface HorizontalScrollListener {

	public void onCurrentXChanged(int newX);
}
