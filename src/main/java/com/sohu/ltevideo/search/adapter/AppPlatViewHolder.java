package com.sohu.ltevideo.search.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the name text and icon image of one platform entry.
 */
final class AppPlatViewHolder {
	TextView nameText;
	ImageView iconImage;
}
