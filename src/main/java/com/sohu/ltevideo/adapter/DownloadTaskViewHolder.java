/*
 * Holds one download row's views, found once when NewPreloadingAdapter inflates the row and read
 * back from the row's tag when the row is reused.
 */
package com.sohu.ltevideo.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class DownloadTaskViewHolder {

	DownloadTaskViewHolder() {
		// default no-args constructor
	}
	TextView nameText;
	TextView stateText;
	TextView sizeText;
	TextView speedText;
	ProgressBar progressBar;
	ImageView iconLeft;
	ImageView iconRight;
	ImageView iconAction;
	ImageView iconStatus;
	CheckBox checkBox;

	View dividerView;
	View topDivider;
	View bottomDivider;
}
