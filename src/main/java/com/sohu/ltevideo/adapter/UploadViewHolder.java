/*
 * Holds the views of one upload row, including an expandable action panel with share, edit and
 * delete parts and the checkbox used in edit mode. Several click listeners share one holder and
 * call performClick on its buttons.
 */
package com.sohu.ltevideo.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.Serializable;

public final class UploadViewHolder implements Serializable {
    ImageView deleteButton;
    LinearLayout expandLayout;
    LinearLayout expandButton;
    LinearLayout shareLayout;
    ImageView shareButton;
    LinearLayout editLayout;
    LinearLayout deleteLayout;
    ImageView moreButton;
    View divider1;
    View divider2;
    View divider3;
    View divider4;
    CheckBox checkBox;
    TextView date;
    ImageView playIcon;
    ProgressBar progressBar;
    TextView size;
    TextView status;
    ImageView thumbnail;
    TextView title;
    TextView subtitle;
}
