/*
 * Starts the app's auto-upload service with a request tagged as coming from charging and aimed at
 * the start subservice. Each execute call builds and sends a new intent.
 */
package com.sohu.ltevideo.receiver;

import android.content.Context;
import android.content.Intent;

final class ChargingServiceStarter implements UploadAction {

    private Context context;

    ChargingServiceStarter(final Context context) {
        this.context = context;
    }

    @Override
    public final void execute() {
        // setPackage pins the action to this app, so the implicit action reaches the app's own
        // service, which newer Android versions require for startService.
        Intent intent = new Intent("com.sohu.ltevideo.service.auto_upload").setPackage(context.getPackageName());
        intent.putExtra("from", "charging");
        intent.putExtra("subservice", "com.sohu.ltevideo.service.start.subservice");
        context.startService(intent);
    }
}
