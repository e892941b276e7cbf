package com.sohu.ltevideo.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 缓存 普通样式的组件
 *
 */
final class RelatedViewHolder {
	/**
	 * Widgets of a normal related-item row with cover, icons and texts.
	 */
	ImageView coverView;
	ImageView iconLeft;
	ImageView iconRight;

	TextView titleText;
	TextView subtitleText;
	TextView durationText;
	TextView countText;
	TextView statusText;
	TextView tagText;
	TextView extraText;
	RelativeLayout itemLayout;
}
