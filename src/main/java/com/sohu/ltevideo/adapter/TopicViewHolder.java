package com.sohu.ltevideo.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds one topic row's views, plus an int count kept with them.
 */
final class TopicViewHolder {
    int count;
    LinearLayout actionLayout;
    ImageView icon;
    TextView subtitle;
    TextView title;
    LinearLayout layout;
}
