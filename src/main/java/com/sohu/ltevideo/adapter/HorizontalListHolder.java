package com.sohu.ltevideo.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.ltevideo.widget.HorizontialListView;

/**
 * 横向列表条目的控件容器
 */
final class HorizontalListHolder {

	private HorizontalListHolder() {
		// default no-args constructor
	}

	/**
	 * The byte argument is ignored; it only lets package code reach the private constructor.
	 */
	HorizontalListHolder(byte unused) {
		this();
	}
	// 列表的标题
	TextView titleView;
	/**
	 * Caches the views of one horizontal list item.
	 */
	HorizontialListView listView;
	View moreImageLayout;
	RelativeLayout titleLayout;
}
