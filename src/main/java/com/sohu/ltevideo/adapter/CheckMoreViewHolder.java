/*
 * Plain container for the views of one video list item: a thumbnail with two badge images, a cover
 * footer with length text, and title, score, rate, actor, play-count and label texts.
 */
package com.sohu.ltevideo.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 视频列表Item的ViewHolder
 */
final class CheckMoreViewHolder {

	CheckMoreViewHolder() {
		// default no-args constructor
	}
	ViewGroup rootLayout;
	ImageView thumbImage;
	ImageView vipImage;
	ImageView webPlayImage;
	RelativeLayout coverFootLayout;
	TextView lengthText;
	TextView titleText;
	TextView scoreText;
	TextView rateText;
	TextView actorText;
	TextView playNumText;
	TextView labelText;
}
