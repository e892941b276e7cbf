package com.sohu.ltevideo.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Each row holds two items; the fields ending in 2 belong to the second one.
 */
final class ChannelRecommendViewHolder {

    ViewGroup container; // first container
    ImageView imageView; // first imageView
    TextView titleText; // first textView
    TextView subtitleText; // second textView

    ViewGroup container2; // 2nd container
    ImageView imageView2; // 2nd imageView
    TextView titleText2; // 3rd textView
    TextView subtitleText2; // 4th textView
}
