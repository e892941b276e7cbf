package com.sohu.ltevideo.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class FavoriteItemViewHolder {

	private FavoriteItemViewHolder() {
		// default no-args constructor
	}

	/**
	 * The byte argument is ignored; it only lets package code reach the private constructor.
	 */
	FavoriteItemViewHolder(byte unused) {
		this();
	}
	TextView titleText;
	TextView subtitleText;
	ImageView iconView;
	ImageView imageView;
	CheckBox checkBox;

}
