/*
 * Caches the series button, download button and container of a reused row.
 */
package com.sohu.ltevideo.adapter;

import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * 缓存 带下载按钮的双行 样式的组件
 *
 */
final class ButtonViewHolder {
	TextView seriesButton;
	ImageButton downloadButton;
	ViewGroup container;
}
