package com.sohu.ltevideo.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the views of one individual center row.
 */
final class VideoCardHolder {

	VideoCardHolder() {
	}

	TextView nameView;// 名称
	ImageView iconView;// 图标
	ImageView noticeView;// 更新提示
	LinearLayout itemLayout;// 整行
	ImageView unicomImageView;// 联通状态图标
	TextView unicomTextView;// 联通状态文字
}
