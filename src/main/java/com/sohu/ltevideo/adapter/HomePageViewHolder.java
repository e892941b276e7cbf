package com.sohu.ltevideo.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class HomePageViewHolder {

	private HomePageViewHolder() {
		// default no-args constructor
	}

	/**
	 * The byte argument is ignored; it only lets package code reach the private constructor.
	 */
	HomePageViewHolder(byte unused) {
		this();
	}
	RelativeLayout itemLayout;
	ImageView pictureView;
	TextView typeView;
	TextView nameView;
	TextView tipsView;
}
