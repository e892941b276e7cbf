/*
 * Cancel listener for the unsupported-network dialog; when that dialog is cancelled it only clears
 * the service's dialog reference.
 */
package com.sohu.ltevideo.qos;

import android.content.DialogInterface;

final class UnsupportedCancelListener implements DialogInterface.OnCancelListener {

    private QoSService service;

    UnsupportedCancelListener(QoSService service) {
        this.service = service;
    }

    @Override
    public final void onCancel(DialogInterface arg0) {
        service.alertDialog = null;
    }

}
