/*
 * Plain container for a topic item's title, subtitle and image views.
 */
package com.sohu.ltevideo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TopicItemViewHolder {

	TopicItemViewHolder() {
		// default no-args constructor
	}
	TextView titleText; 
	TextView subtitleText; 
	ImageView imageView; 
}
