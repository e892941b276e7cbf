/*
 * Holds the thumbnail and title views of one simple list row.
 */
package com.sohu.ltevideo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SimpleViewHolder {
    ImageView thumbnail;
    TextView title;
}
