package com.sohu.ltevideo.search.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Each field stays null, and position stays 0, until assigned.
 */
final class ListItemHolder {
	ImageView icon;
	TextView titleText;
	TextView subtitleText;
	LinearLayout layout;
	int position;
}
