package com.sohu.ltevideo.search.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Holds a suggestion row's title text and its image button.
 */
final class SuggestItemHolder {
	TextView title;
	ImageButton button;
}
