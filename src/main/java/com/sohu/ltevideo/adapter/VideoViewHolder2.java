package com.sohu.ltevideo.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 视频列表Item的ViewHolder
 */
final class VideoViewHolder2 {

	private VideoViewHolder2() {
		// default no-args constructor
	}

	/**
	 * The byte argument is ignored; it only lets package code reach the private constructor.
	 */
	VideoViewHolder2(byte unused) {
		this();
	}
	ViewGroup container;
	ImageView thumbImage;
	RelativeLayout rootLayout;
	TextView titleText;
	ImageView coverImage;
	TextView durationText;
	TextView infoText;
	TextView extraText;
	ImageView badgeImage;
	TextView playCountText;
	TextView summaryText;
	TextView dateText;
}
