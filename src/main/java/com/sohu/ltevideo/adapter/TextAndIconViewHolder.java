/*
 * Caches the name, size and status icon of a reused row.
 */
package com.sohu.ltevideo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 缓存 双标题带一图标样式的组件
 *
 */
final class TextAndIconViewHolder {
	TextView nameText;
	TextView sizeText;
	ImageView statusImage;
}
