/*
 * Applies the quality level picked in the choice dialog when OK is pressed. It keeps the stored
 * level when no row was picked and saves the result. It then turns QoS off for level 0, asks the
 * service to recheck remaining time for a level that still has time, or opens the purchase screen
 * for a level with none. In every branch it clears the service's dialog reference afterwards.
 */
package com.sohu.ltevideo.qos;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.sohu.ltevideo.qos.activitys.QoSBuy;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

    private QoSService service;
    private Context context;

    ConfirmClickListener(QoSService service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int oldQualityType = QosMessageUtil.getQosQuality(context);
        int newQualityType = service.selectedChoice == -1 ? oldQualityType : service.selectedChoice;
        QosMessageUtil.setQosQuality(context, newQualityType);
        if (0 == newQualityType) {
            QosMessageUtil.setLogEnabled(true);
            // Exit is requested only when the level really changed to 0, e.g. old 2 to new 0;
            // confirming 0 again just re-enables logging.
            if (newQualityType != oldQualityType) {
                QoSService.requestExit(service);
            }
        } else if (QosTimeStats.getQualityTime(context, newQualityType) > 0L) {
            QosMessageUtil.setLogEnabled(true);
            QoSService.checkResidueTime(service);
        } else {
            String qualityName = QosMessageUtil.getQualityName(context, newQualityType);
            Intent intent = new Intent(context, QoSBuy.class);
            // The context is the service passed to createChoiceDialog, not an activity, so
            // starting the purchase screen needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            QoSBuy.setnDataToIntent(intent, newQualityType, qualityName);
            context.startActivity(intent);
        }
        service.alertDialog = null;
    }
}
