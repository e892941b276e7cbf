/*
 * Switches the detail page's content tab. It restyles the tapped tab as selected and the previous
 * tab as unselected. It then stores the tapped tab as mSelectTab and loads the content view for
 * that tab's value.
 */
package com.sohu.ltevideo.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.ltevideo.R;
import com.sohu.ltevideo.utils.ActionLogUtil;

final class TabClickListener implements View.OnClickListener {
    private VideoDetailActivity activity;

    TabClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (view == null) {
            return;
        }
        // Taps on the tab that is already selected, or on a view without a tag, are ignored, so
        // the content is not reloaded.
        if (view.getTag() != null && view != this.activity.mSelectTab) {
            ((TextView) view.findViewById(R.id.video_detail_tab_detail_textview)).setTextColor(this.activity.getResources().getColor(R.color.dark3_color));
            ((ImageView) view.findViewById(R.id.video_detail_tab_detail_textview_underline)).setVisibility(View.VISIBLE);
            if (this.activity.mSelectTab != null) {
                ((TextView) this.activity.mSelectTab.findViewById(R.id.video_detail_tab_detail_textview)).setTextColor(this.activity.getResources().getColor(R.color.gray1_color));
                ImageView imgSelected = (ImageView) this.activity.mSelectTab.findViewById(R.id.video_detail_tab_detail_textview_underline);
                imgSelected.setVisibility(View.VISIBLE);
                imgSelected.setVisibility(View.GONE);
            }
            this.activity.mSelectTab = (RelativeLayout) view;
            // The tag must be an IntPair, and its first value is passed to loadContentView. A
            // value of 3 also sends the 7016 page log before loading.
            IntPair intPair = (IntPair) view.getTag();
            if (intPair.getFirst() == 3) {
                ActionLogUtil.sendDetailPageLog(7016, VideoDetailActivity.getSearchVideoFromPlayData(this.activity.mPlayData), "");
            }
            this.activity.loadContentView(intPair.getFirst());
        }
    }
}
