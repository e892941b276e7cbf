/*
 * Plain holder whose package-visible fields cache a horizontal list row's views; it fills nothing
 * itself, so callers set every field.
 */
package com.sohu.ltevideo.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.ltevideo.widget.HorizontialListView;

/**
 * 横向列表条目的控件容器
 */
final class HorizontalListHolder {

	HorizontalListHolder() {
		// default no-args constructor
	}
	// 列表的标题
	TextView titleView;
	HorizontialListView listView;
	View moreImageLayout;
	RelativeLayout titleLayout;
}
