/*
 * Neutral-button handler of the quality choice dialog that opens the QoS usage-info screen. The
 * context is the service that built the dialog, so starting an activity from it needs a new task.
 */
package com.sohu.ltevideo.qos;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.sohu.ltevideo.qos.activitys.QoSOperation;

final class UseInfoClickListener implements DialogInterface.OnClickListener {

    private Context context;

    UseInfoClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        Intent intent = new Intent(context, QoSOperation.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
