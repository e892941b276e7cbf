/*
 * Holds one video row's views: thumbnail, icon and badge images, text views for title, subtitle,
 * date, duration, label, play count, description and tag, and the row layout.
 */
package com.sohu.ltevideo.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class VideoViewHolder {
    TextView date;
    ImageView thumbnail;
    TextView title;
    TextView subtitle;
    TextView duration;
    TextView label;
    RelativeLayout layout;
    ImageView icon;
    ImageView badge;
    TextView playCount;
    TextView description;
    TextView tag;
}
