/*
 * Plain container for an image with title, subtitle and extra text views.
 */
package com.sohu.ltevideo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/*
 * 图片上加文字layout的VH对象
 */
final class CoverTextViewHolder {
	TextView titleText;// 标题
	TextView subtitleText;// 副标题
	TextView extraText;// 额外的内容
	ImageView imageView;// 图片
}
