/*
 * Holds one subscription row's views: delete checkbox, update time, new marker, title and video
 * image.
 */
package com.sohu.ltevideo.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class SubscribeViewHolder {
    CheckBox deleteCheckBox;
    TextView updateTimeText;
    ImageView newImage;
    TextView titleText;
    ImageView videoImage;
}
