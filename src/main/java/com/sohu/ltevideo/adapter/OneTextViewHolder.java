/*
 * Caches the single text view of a reused one-line row.
 */
package com.sohu.ltevideo.adapter;

import android.widget.TextView;

/**
 * 缓存 单文本样式的组件
 *
 */
final class OneTextViewHolder {
	TextView textView;
}
