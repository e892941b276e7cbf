/*
 * Holds the icon, title and thumbnail views of one list row.
 */
package com.sohu.ltevideo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TextImageViewHolder {
    ImageView icon;
    TextView title;
    ImageView thumbnail;
}
