/*
 * Records a back-key press on the dialog as a user cancel by setting popup.isCancelSearch.
 * DlnaSearchHandler checks that flag before opening the device list or retry dialog.
 */
package com.sohu.ltevideo.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class PopupKeyListener implements DialogInterface.OnKeyListener {
    private PlayControllerPopupWin popup;

    PopupKeyListener(PlayControllerPopupWin win) {
        super();
        this.popup = win;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            popup.isCancelSearch = true;
            break;
        default:
            break;
        }
        // Returning false leaves the key unconsumed, so the dialog still handles back in its usual
        // way.
        return false;
    }
}
