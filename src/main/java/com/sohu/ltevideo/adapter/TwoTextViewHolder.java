/*
 * Caches the two title views of a reused row.
 */
package com.sohu.ltevideo.adapter;

import android.widget.TextView;

/**
 * 缓存双主标题样式的组件
 *
 */
final class TwoTextViewHolder {
	TextView firstText;
	TextView secondText;

}
