/*
 * Caches the single title view of a reused row.
 */
package com.sohu.ltevideo.adapter;

import android.widget.TextView;

/**
 * 缓存单文本样式的组件
 *
 */
final class SingleTextViewHolder {
	TextView titleText;
}
