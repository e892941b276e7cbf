/*
 * Opens the QoSOperation screen when this dialog option on the individual center page is chosen;
 * the dialog and the chosen index are not used.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;
import android.content.Intent;

import com.sohu.ltevideo.qos.activitys.QoSOperation;

/**
 * “质量监控”选项的点击事件监听
 */
final class QoSOperationClickListener implements DialogInterface.OnClickListener {
    private IndividualCenterActivity activity;

    QoSOperationClickListener(IndividualCenterActivity individualCenterActivity) {
        activity = individualCenterActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, QoSOperation.class);
        activity.startActivity(intent);
    }
}
