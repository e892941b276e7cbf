/*
 * Plain container for one account row's icon, title, subtitle, bind button and divider views.
 */
package com.sohu.ltevideo.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class BindAccountViewHolder {

	ImageView iconView;
	TextView titleText;
	TextView subtitleText;
	Button bindButton;
	View dividerView;
}
