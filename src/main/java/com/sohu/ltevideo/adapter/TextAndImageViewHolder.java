/*
 * Caches the two text views and two images of a reused row.
 */
package com.sohu.ltevideo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 缓存 双文本双图标样式的组件
 *
 */
final class TextAndImageViewHolder {
	TextView titleText;
	TextView infoText;
	ImageView imageView;
	ImageView footImageView;
}
