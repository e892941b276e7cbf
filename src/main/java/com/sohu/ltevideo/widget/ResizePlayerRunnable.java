/*
 * Applies a new player size to the popup: it stores width and height in the popup's fields and
 * sets the popup window's width and height from them.
 */
package com.sohu.ltevideo.widget;

import android.os.Build;

final class ResizePlayerRunnable implements Runnable {

    private PlayControllerPopupWin popupWin;

    private int width;
    
    private int height;

    ResizePlayerRunnable(PlayControllerPopupWin popupWin, int width, int height) {
        this.popupWin = popupWin;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        
        popupWin.PLAY_SCREEN_WIDTH = width;
        popupWin.PLAY_NORMAL_SCREEN_HEIGHT = height;
        
        popupWin.setWidth(popupWin.PLAY_SCREEN_WIDTH);
        // The reduced height is kept in the field as well, so 720 becomes 672 there and in
        // setHeight.
        if (Build.VERSION.SDK_INT == 11 || Build.VERSION.SDK_INT == 12) {
            // API 11、12 上高度减去 48
            popupWin.PLAY_NORMAL_SCREEN_HEIGHT = popupWin.PLAY_NORMAL_SCREEN_HEIGHT - 48;
        }
        popupWin.setHeight(popupWin.PLAY_NORMAL_SCREEN_HEIGHT);
    }

}
