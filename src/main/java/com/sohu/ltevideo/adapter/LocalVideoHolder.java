package com.sohu.ltevideo.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of one local video item; ForwardClickListener sends clicks to thumbImage.
 */
final class LocalVideoHolder {

	/**
	 * Thumbnail holder
	 */
	ImageView thumbImage;

	/**
	 * Vip flag holder
	 */
	ImageView vipImage;

	/**
	 * Duration holder
	 */
	TextView durationText;

	/**
	 * Title holder
	 */
	TextView titleText;

	/**
	 * File size holder
	 */
	TextView sizeText;

	/**
	 * Footer layout holder
	 */
	LinearLayout footerLayout;
}
