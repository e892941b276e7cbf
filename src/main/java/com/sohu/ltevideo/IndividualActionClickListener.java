/*
 * Forwards a click on an individual center item to the activity's actionHandler with the clicked
 * view's id, so one instance can serve many items.
 */
package com.sohu.ltevideo;

import android.view.View;

/**
 * 个人中心页面各个Item的点击事件监听
 */
final class IndividualActionClickListener implements View.OnClickListener {
    private IndividualCenterActivity activity;

    IndividualActionClickListener(IndividualCenterActivity individualCenterActivity) {
        activity = individualCenterActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.actionHandler(v.getId());
    }

}
