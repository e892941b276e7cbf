/*
 * Dialog button handler that simulates a tap on the popup's DLNA layout whichever button id
 * arrives, and does nothing while that layout is null.
 */
package com.sohu.ltevideo.widget;

import android.content.DialogInterface;

final class DlnaLayoutClickListener implements DialogInterface.OnClickListener {
    private PlayControllerPopupWin popup;

    DlnaLayoutClickListener(PlayControllerPopupWin win) {
        super();
        this.popup = win;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        if (popup.mDlnaLayout != null) {
            popup.mDlnaLayout.performClick();
        }
    }
}
