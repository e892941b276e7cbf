/*
 * When the share dialog closes, the popup's share layout is enabled again so it can be tapped once
 * more.
 */
package com.sohu.ltevideo.widget;

import android.content.DialogInterface;

final class ShareDismissListener implements DialogInterface.OnDismissListener {

    private PlayControllerPopupWin popupWin;

    ShareDismissListener(PlayControllerPopupWin popupWin) {
        this.popupWin = popupWin;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        popupWin.mShareLayout.setEnabled(true);
    }
}
