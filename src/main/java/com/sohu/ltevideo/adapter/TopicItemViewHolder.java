package com.sohu.ltevideo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TopicItemViewHolder {

	private TopicItemViewHolder() {
		// default no-args constructor
	}

	/**
	 * The byte argument is ignored; it only lets package code reach the private constructor.
	 */
	TopicItemViewHolder(byte unused) {
		this();
	}
	TextView titleText; 
	TextView subtitleText; 
	ImageView imageView; 
}
