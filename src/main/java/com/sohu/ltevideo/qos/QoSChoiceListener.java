/*
 * Records the tapped row as the pending quality level; rows are ordered so the index equals the
 * level, and ConfirmClickListener applies it.
 */
package com.sohu.ltevideo.qos;

import android.content.DialogInterface;

final class QoSChoiceListener implements DialogInterface.OnClickListener {

    private QoSService service;

    QoSChoiceListener(QoSService service) {
        this.service = service;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        service.selectedChoice = which;
    }

}
