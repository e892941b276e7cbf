package com.sohu.ltevideo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 *    带图片标题ViewHolder
 */
final class ImageTextViewHolder {

	ImageTextViewHolder() {
		// default no-args constructor
	}

	/**
	 * The byte argument is ignored; it only selects this constructor.
	 */
	ImageTextViewHolder(byte unused) {
		this();
	}
	ImageView iconView;
	TextView titleText;
}
