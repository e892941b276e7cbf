/*
 * When the dialog it is attached to is dismissed, tells the preload dialog to show its G3G2
 * dialog, ignoring the dismissed dialog argument.
 */
package com.sohu.ltevideo.detail;

import android.content.DialogInterface;

final class G3G2DismissListener implements DialogInterface.OnDismissListener {
    private PreloadDialog dialog;
    
    G3G2DismissListener(PreloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.dialog.showG3G2Dialog();
    }
}
