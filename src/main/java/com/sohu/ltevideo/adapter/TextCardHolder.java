/*
 * Plain holder caching a text card's title, actor and count text and cover image views.
 */
package com.sohu.ltevideo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TextCardHolder {
	TextView titleText;
	TextView actorText;
	TextView countText;
	ImageView coverImage;
}
