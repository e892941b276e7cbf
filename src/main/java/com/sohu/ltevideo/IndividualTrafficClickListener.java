/*
 * Shows the activity's traffic dialog when the traffic button is clicked; the clicked view is
 * ignored.
 */
package com.sohu.ltevideo;

import android.view.View;

/**
 * 流量监控按钮的点击事件监听
 */
final class IndividualTrafficClickListener implements View.OnClickListener {
    private IndividualCenterActivity activity;

    IndividualTrafficClickListener(IndividualCenterActivity individualCenterActivity) {
        activity = individualCenterActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.showTrafficDialog();
    }

}
