/*
 * Click listener whose onClick does nothing, so a view can accept clicks without any action.
 */
package com.sohu.ltevideo;

import android.view.View;

/**
 * 空的点击事件监听，用于监听点击事件但却不做任何事情
 */
final class EmptyClickListener implements View.OnClickListener {
    EmptyClickListener() {
    }

    @Override
    public final void onClick(View view) {
    }

}
