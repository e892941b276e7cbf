/*
 * Plain container for a favorite row's title and subtitle texts, two image views and its selection
 * checkbox.
 */
package com.sohu.ltevideo.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class FavoriteItemViewHolder {

	FavoriteItemViewHolder() {
		// default no-args constructor
	}
	TextView titleText;
	TextView subtitleText;
	ImageView iconView;
	ImageView imageView;
	CheckBox checkBox;

}
