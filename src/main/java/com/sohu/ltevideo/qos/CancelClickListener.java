/*
 * Negative-button handler for the quality choice dialog; it only drops the service's reference to
 * that dialog, so the service no longer treats it as open.
 */
package com.sohu.ltevideo.qos;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    private QoSService service;

    CancelClickListener(QoSService service) {
        this.service = service;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        service.alertDialog = null;
    }
}
