/*
 * On a tap, calls show with 5000 to keep the controller up, then sends message 330 to
 * popupWin.handler.
 */
package com.sohu.ltevideo.widget;

import android.view.View;

final class ShowControllerClickListener implements View.OnClickListener {
    private PlayControllerPopupWin popupWin;

    ShowControllerClickListener(PlayControllerPopupWin popupWin) {
        this.popupWin = popupWin;
    }

	public final void onClick(View v) {
    	popupWin.show(5000);
    	popupWin.handler.sendEmptyMessage(330);
    }
}
