package com.sohu.ltevideo.search.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * All five fields stay null until the row assigns them.
 */
final class ThreeIconHolder {
	TextView text1;
	TextView text2;
	ImageView icon1;
	ImageView icon2;
	ImageView icon3;
}
