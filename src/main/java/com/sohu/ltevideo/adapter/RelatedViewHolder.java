/*
 * Caches the cover, badges, text fields and layout of a reused related-video row, so binding skips
 * view lookups.
 */
package com.sohu.ltevideo.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 缓存 普通样式的组件
 *
 */
final class RelatedViewHolder {
	ImageView coverImage;
	ImageView vipImage;
	ImageView webImage;

	TextView titleView;
	TextView actorView;
	TextView lengthView;
	TextView playNumView;
	TextView rateView;
	TextView fenView;
	TextView desView;
	RelativeLayout layout;
}
