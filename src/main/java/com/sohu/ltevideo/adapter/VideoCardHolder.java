package com.sohu.ltevideo.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the views of one video card item.
 */
final class VideoCardHolder {
	ImageView thumbImage;// 视频封面图
	TextView titleText;// 视频标题
	TextView subtitleText;// 视频副标题
	ImageView vipImage;// VIP图标显示
	ImageView playImage;// 视频播放
	LinearLayout footerLayout;// 图片下部个视图集合
}
