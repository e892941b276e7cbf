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
	 * Widgets of an episode cell: its title, the selected, playing and latest marks, and the cell.
	 */
	TextView titleText;
	ImageView selectedImage;
	ImageView playingImage;
	ImageView latestImage;
	View itemLayout;
}
