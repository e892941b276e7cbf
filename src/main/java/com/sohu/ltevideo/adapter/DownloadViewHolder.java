package com.sohu.ltevideo.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds one download row's views, plus an int count kept with them.
 */
final class DownloadViewHolder {
    int count;
    LinearLayout actionLayout;
    ImageView icon;
    TextView subtitle;
    TextView title;
    LinearLayout layout;
}
