package com.sohu.ltevideo;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the three child views of one local video grid item, kept in the item view's tag for reuse.
 */
final class ViewHolder {
    TextView  timeLabel;
    ImageView thumbView;
    ImageView selectedIcon;

    ViewHolder() {
    }
}
