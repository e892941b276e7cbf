/*
 * Each click only posts empty message 12 to the popup's handler, the same message
 * AdvertClickListener sends before opening its page.
 */
package com.sohu.ltevideo.widget;

import android.view.View;

final class SendMessageClickListener implements View.OnClickListener {

    private PlayControllerPopupWin popupWin;

    SendMessageClickListener(PlayControllerPopupWin popupWin) {
        this.popupWin = popupWin;
    }

    @Override
    public final void onClick(View view) {
        popupWin.handler.sendEmptyMessage(12);
    }
}
