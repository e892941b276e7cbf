/*
 * Opens the activity's avatar selection dialog when the avatar is clicked; the clicked view itself
 * is not used.
 */
package com.sohu.ltevideo;

import android.view.View;

/**
 * 个人中心页面头像的点击事件监听
 */
final class IndividualAvatarClickListener implements View.OnClickListener {
    private IndividualCenterActivity activity;

    IndividualAvatarClickListener(IndividualCenterActivity individualCenterActivity) {
        activity = individualCenterActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.showAvatarSelectDialog();
    }
}
