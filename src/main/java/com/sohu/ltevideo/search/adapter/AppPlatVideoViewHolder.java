package com.sohu.ltevideo.search.adapter;

import android.widget.TextView;

/**
 * Holds the text view of one platform video grid cell.
 */
final class AppPlatVideoViewHolder {
	TextView contentText;
}
