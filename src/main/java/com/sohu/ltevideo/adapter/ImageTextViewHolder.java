/*
 * Plain container that pairs an icon image with a title text view.
 */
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
	ImageView iconView;
	TextView titleText;
}
