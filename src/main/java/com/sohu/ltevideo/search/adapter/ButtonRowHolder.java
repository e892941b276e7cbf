package com.sohu.ltevideo.search.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Holds a row's text plus its delete and action image buttons.
 */
final class ButtonRowHolder {
	TextView text;
	ImageButton deleteButton;
	ImageButton actionButton;
}
