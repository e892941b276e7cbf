package com.sohu.ltevideo.search.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Each field stays null, and channelLayout stays 0, until assigned. channelLayout is the layout
 * value the row was inflated for.
 */
final class ActorVideoViewHolder {
	ImageView thumbImage;
	TextView titleText;
	TextView lengthText;
	LinearLayout rootLayout;
	int channelLayout;
}
