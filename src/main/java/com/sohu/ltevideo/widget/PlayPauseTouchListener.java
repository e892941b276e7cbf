/*
 * Swaps the play button's icon to a pressed state on touch down and back to the normal state on
 * touch up, matching the current play state. For a container the first child gets the icon;
 * otherwise the view itself does. The icon is pause while on-demand content plays, stop while live
 * content plays, and play while paused.
 */
package com.sohu.ltevideo.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.ltevideo.R;

/**
 * 播放和暂停的按钮
 * 
 */
final class PlayPauseTouchListener implements View.OnTouchListener {

    private PlayControllerPopupWin popupWin;

    PlayPauseTouchListener(PlayControllerPopupWin popupWin) {
        this.popupWin = popupWin;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v instanceof ViewGroup) {
                if (!popupWin.isPaused) {
                    // Missing play data counts as on-demand, so the pause icon is used.
                    if (popupWin.mNewPlayData == null || !popupWin.mNewPlayData.isLive()) {
                        ((ViewGroup)v).getChildAt(0).setBackgroundResource(R.drawable.player_icon_pause_pressed);
                    } else {
                        ((ViewGroup)v).getChildAt(0).setBackgroundResource(R.drawable.player_icon_stop_pressed);
                    }
                } else {
                    ((ViewGroup)v).getChildAt(0).setBackgroundResource(R.drawable.player_icon_play_pressed);
                }
            } else {
                if (!popupWin.isPaused) {
                    if (popupWin.mNewPlayData == null || !popupWin.mNewPlayData.isLive()) {
                        v.setBackgroundResource(R.drawable.player_icon_pause_pressed);
                    } else {
                        v.setBackgroundResource(R.drawable.player_icon_stop_pressed);
                    }
                } else {
                    v.setBackgroundResource(R.drawable.player_icon_play_pressed);
                }
            }
            // Redraws at once so the pressed icon shows during the press.
            v.invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Makes the same choice as on touch down, using the non-pressed icons.
            if (v instanceof ViewGroup) {
                if (!popupWin.isPaused) {
                    if (popupWin.mNewPlayData == null || !popupWin.mNewPlayData.isLive()) {
                        ((ViewGroup)v).getChildAt(0).setBackgroundResource(R.drawable.player_icon_pause);
                    } else {
                        ((ViewGroup)v).getChildAt(0).setBackgroundResource(R.drawable.player_icon_stop);
                    }
                } else {
                    ((ViewGroup)v).getChildAt(0).setBackgroundResource(R.drawable.player_icon_play);
                }
            } else {
                if (!popupWin.isPaused) {
                    if (popupWin.mNewPlayData == null || !popupWin.mNewPlayData.isLive()) {
                        v.setBackgroundResource(R.drawable.player_icon_pause);
                    } else {
                        v.setBackgroundResource(R.drawable.player_icon_stop);
                    }
                } else {
                    v.setBackgroundResource(R.drawable.player_icon_play);
                }
            }
            v.invalidate();
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }

}
