/*
 * Close-button handler for the unsupported-network dialog; it only clears the service's dialog
 * reference, so the service stops tracking that dialog.
 */
package com.sohu.ltevideo.qos;

import android.content.DialogInterface;

final class CloseClickListener implements DialogInterface.OnClickListener {

    private QoSService service;

    CloseClickListener(QoSService service) {
        this.service = service;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        service.alertDialog = null;
    }
}
