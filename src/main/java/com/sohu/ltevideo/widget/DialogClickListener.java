/*
 * Forwards every click on the view it is attached to into the popup's showDialog, passing the
 * clicked view along.
 */
package com.sohu.ltevideo.widget;

import android.view.View;

final class DialogClickListener implements View.OnClickListener {

    private PlayControllerPopupWin popup;

    DialogClickListener(PlayControllerPopupWin win) {
        super();
        this.popup = win;
    }

    @Override
    public final void onClick(View v) {
        popup.showDialog(v);
    }

}
