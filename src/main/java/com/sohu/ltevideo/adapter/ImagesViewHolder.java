package com.sohu.ltevideo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 缓存多图样式的组件
 *
 */
final class ImagesViewHolder {
	/**
	 * Widgets of a row showing a count, an icon and two images.
	 */
	TextView countText;
	ImageView iconView;
	ImageView imageOne;
	ImageView imageTwo;
	View rootView;
}
