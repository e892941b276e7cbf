/*
 * Click listener that hands every click on its view to the activity's gestureGuideClick method.
 */
package com.sohu.ltevideo.detail;

import android.view.View;

final class GestureGuideClickListener implements View.OnClickListener {

    private VideoDetailActivity activity;

    GestureGuideClickListener(final VideoDetailActivity videoDetailActivity) {
        activity = videoDetailActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.gestureGuideClick();
    }
}
