/*
 * Plain container for a home page item's layout, its picture, and its type, name and tips text
 * views.
 */
package com.sohu.ltevideo.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class HomePageViewHolder {

	HomePageViewHolder() {
		// default no-args constructor
	}
	RelativeLayout itemLayout;
	ImageView pictureView;
	TextView typeView;
	TextView nameView;
	TextView tipsView;
}
