package com.sohu.ltevideo.search.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.ltevideo.customview.SelfMeasureGridView;
import com.sohu.ltevideo.widget.HorizontialListView;

/**
 * 精确搜索view holder.
 * 
 */
final class AccurateSearchViewHolder {
    ImageView icon1;
    ImageView icon2;
    ImageView icon3;
    ImageView icon4;
    LinearLayout row1;
    TextView text1;
    TextView text2;
    TextView text3;
    TextView text4;
    TextView text5;
    LinearLayout row2;
    TextView titleText;
    ImageView titleImage;
    FrameLayout frame;
    LinearLayout row3;
    LinearLayout row4;
    com.sohu.ltevideo.widget.HorizontialListView horizontalList;
    LinearLayout row5;
    SelfMeasureGridView gridView;

    /**
     * Instances come only through the byte constructor, whose argument is ignored.
     */
    private AccurateSearchViewHolder() {}

    // 供外部类创建实例
    AccurateSearchViewHolder(byte b) {
        this();
    }
}
