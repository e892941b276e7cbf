/*
 * Cancel listener for the quality choice dialog; when the dialog is cancelled it only clears the
 * service's dialog reference.
 */
package com.sohu.ltevideo.qos;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnCancelListener {

    private QoSService service;

    DismissListener(QoSService service) {
        this.service = service;
    }

    @Override
    public final void onCancel(DialogInterface arg0) {
        service.alertDialog = null;
    }
}
