/*
 * Sends the auto-upload service a start request tagged with the charging source and the start
 * subservice. Its execute builds the same intent as ChargingServiceStarter.
 */
package com.sohu.ltevideo.receiver;

import android.content.Context;
import android.content.Intent;

final class ChargingUploadTask implements UploadAction {
    
    private Context context;

    ChargingUploadTask(final Context context) {
        this.context = context;
    }

    @Override
    public final void execute() {
        // Scoping the action to the app's own package keeps the request inside this app.
        Intent service = new Intent("com.sohu.ltevideo.service.auto_upload").setPackage(context.getPackageName());
        service.putExtra("from", "charging");
        service.putExtra("subservice", "com.sohu.ltevideo.service.start.subservice");
        context.startService(service);
    }
}
