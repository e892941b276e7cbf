/*
 * When the search dialog is dismissed, clears the popup's isSearching flag, the same flag
 * MediaRenderFoundListener clears when a search ends, then calls dismiss on the dialog.
 */
package com.sohu.ltevideo.widget;

import android.content.DialogInterface;

final class PopupDismissListener implements DialogInterface.OnDismissListener {
    private PlayControllerPopupWin popup;

    PopupDismissListener(PlayControllerPopupWin win) {
        super();
        this.popup = win;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        popup.isSearching = false;
        dialog.dismiss();
    }
}
