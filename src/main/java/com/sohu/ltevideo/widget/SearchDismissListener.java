/*
 * When the search dialog closes, clears the popup's isSearching flag and then calls dismiss on the
 * dialog.
 */
package com.sohu.ltevideo.widget;

import android.content.DialogInterface;

final class SearchDismissListener implements DialogInterface.OnDismissListener {

    private PlayControllerPopupWin popupWin;

    SearchDismissListener(PlayControllerPopupWin popupWin) {
        this.popupWin = popupWin;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        popupWin.isSearching = false;
        dialog.dismiss();
    }
}
