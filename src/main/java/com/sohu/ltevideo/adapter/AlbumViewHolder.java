/*
 * Holds the views of one album row in the download list, so a recycled row can be refilled without
 * looking each view up again.
 */
package com.sohu.ltevideo.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 缓存专辑item样式的组件
 *
 */
final class AlbumViewHolder {
	TextView nameText;
	TextView progressText;
	TextView speedText;
	TextView sizeText;

	ImageView iconStatus;
	ImageView iconAction;
	ImageView iconLeft;
	ImageView iconRight;

	ProgressBar progressBar;
	
	TextView stateText;
	
	CheckBox checkBox;
	
	View topDivider;
	View bottomDivider;
	View dividerView;
}
