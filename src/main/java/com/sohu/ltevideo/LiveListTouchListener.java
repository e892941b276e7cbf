/*
 * Touch listener that returns false for every event, so the list handles all touches as usual.
 */
package com.sohu.ltevideo;

import android.view.MotionEvent;
import android.view.View;

/**
 * 现场列表的触摸事件监听
 */
final class LiveListTouchListener implements View.OnTouchListener {
    LiveListTouchListener() {
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
