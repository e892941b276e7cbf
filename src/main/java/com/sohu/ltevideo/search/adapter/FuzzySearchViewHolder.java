package com.sohu.ltevideo.search.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the title, description, picture, VIP and web-play views of one fuzzy-search row.
 */
final class FuzzySearchViewHolder {
	TextView titleText;
	TextView descText;
	ImageView picImage;
	ImageView vipImage;
	ImageView webPlayImage;
}
