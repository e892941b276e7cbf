/*
 * Caches a row's text view together with the download button and its container for reuse.
 */
package com.sohu.ltevideo.adapter;

import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * 缓存 第一行文字 第二行按钮样式的组件
 *
 */
final class ButtonHolder {
	TextView textView;
	ViewGroup downloadContainer;
	ImageButton downloadButton;
}
