package com.sohu.ltevideo.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.ltevideo.widget.HorizontialListView;

/**
 * 横向列表条目的控件容器
 */
final class HorizontalListHolder {
	// 列表的标题
	TextView titleText;
	/**
	 * Caches the views of one horizontal list item.
	 */
	HorizontialListView horizontalList;
	View rootView;
	RelativeLayout headerLayout;
}
