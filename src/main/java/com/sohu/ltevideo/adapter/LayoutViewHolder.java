/*
 * Holds references to one row's layout, thumbnail, title and icon views.
 */
package com.sohu.ltevideo.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class LayoutViewHolder {
    LinearLayout layout;
    ImageView thumbnail;
    TextView title;
    ImageView icon;
}
