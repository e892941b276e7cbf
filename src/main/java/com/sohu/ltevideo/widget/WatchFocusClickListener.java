/*
 * Handles a tap on a focus menu entry. It hides the menu, shows this entry's title, reports its
 * index to the watch-focus callback, and 300 ms later posts message 19 with x set to the view's
 * center shifted right by 12 dp.
 */
package com.sohu.ltevideo.widget;

import android.view.View;

import com.sohu.ltevideo.utils.DensityUtils;

final class WatchFocusClickListener implements View.OnClickListener {

    private PlayControllerPopupWin popupWin;

    private String title;
    
    private int index;

    WatchFocusClickListener(PlayControllerPopupWin popupWin, String title, int index) {
        this.popupWin = popupWin;
        this.title = title;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // 隐藏焦点菜单
        popupWin.relalayWatchFocus.setVisibility(View.INVISIBLE);
        popupWin.textviewFocusTitle.setText(title);

        // For example, left 0, density 1.5 and width 200 give 0 + 18 + 100 = 118.
        int x = (int) (view.getLeft() + DensityUtils.getDensity(popupWin.mContext) * 12 + view.getWidth() / 2);

        popupWin.mOnClickWatchFocus.onWatchFocusClick(index);
        popupWin.handler.sendMessageDelayed(popupWin.handler.obtainMessage(19, x, 0), 300);
    }
}
