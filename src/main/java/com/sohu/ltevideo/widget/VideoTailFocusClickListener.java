/*
 * Handles a tap on the video tail entry of the focus menu. It hides the menu, sets the fixed video
 * tail title, reports the index to the popup's watch-focus callback, and after 300 ms posts
 * message 19 with an x position.
 */
package com.sohu.ltevideo.widget;

import android.view.View;

import com.sohu.ltevideo.R;
import com.sohu.ltevideo.utils.DensityUtils;

final class VideoTailFocusClickListener implements View.OnClickListener {

    private PlayControllerPopupWin popupWin;

    private int index;

    VideoTailFocusClickListener(PlayControllerPopupWin popupWin, int index) {
        this.popupWin = popupWin;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // 隐藏焦点菜单
        popupWin.relalayWatchFocus.setVisibility(View.INVISIBLE);
        popupWin.textviewFocusTitle.setText(R.string.video_tail);

        // x is the view's left edge plus 12 dp plus half its width; for example, left 100, density
        // 2 and width 80 give 164.
        int x = (int) (view.getLeft() + DensityUtils.getDensity(popupWin.mContext) * 12 + view.getWidth() / 2);

        popupWin.mOnClickWatchFocus.onWatchFocusClick(index);
        popupWin.handler.sendMessageDelayed(popupWin.handler.obtainMessage(19, x, 0), 300);
    }
}
