/*
 * Holds the view references of one accurate-search row, so a row's views are looked up once and
 * reused when the row is bound again. Its fields are package-visible and are filled and read by
 * other classes in this package; ItemImageBinder, for one, writes a loaded logo into comesImage
 * and clears comesText.
 */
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
    ImageView poster;
    ImageView webPlayIcon;
    ImageView vipIcon;
    ImageView playButton;
    LinearLayout tipCover;
    TextView tipText;
    TextView titleText;
    TextView countryOrDirectorText;
    TextView birthdayOrMainActorText;
    TextView descriptionText;
    LinearLayout comesArea;
    TextView comesText;
    ImageView comesImage;
    FrameLayout comesFrame;
    LinearLayout actorVideoArea;
    LinearLayout channelTabs;
    com.sohu.ltevideo.widget.HorizontialListView actorVideoList;
    LinearLayout commonVideoArea;
    SelfMeasureGridView commonVideoGrid;

    /**
     * Every field starts null until the code that builds the row assigns it.
     */
    AccurateSearchViewHolder() {}
}
