/*
 * Passes newly shot videos to the auto-upload service. The intent given at construction is kept,
 * and on execute its videos list is copied into a new service intent tagged as new_shoot.
 */
package com.sohu.ltevideo.receiver;

import android.content.Context;
import android.content.Intent;

final class NewShootUploadTask implements UploadAction {
    
    private Intent intent;

    private Context context;

    NewShootUploadTask(final Intent intent, final Context context) {
        this.intent = intent;
        this.context = context;
    }

    @Override
    public final void execute() {
        Intent service = new Intent("com.sohu.ltevideo.service.auto_upload").setPackage(context.getPackageName());
        service.putExtra("from", "new_shoot");
        // The list is read when execute runs, not at construction; if the extra is missing, null
        // is passed on.
        service.putExtra("videos", intent.getParcelableArrayListExtra("videos"));
        service.putExtra("subservice", "com.sohu.ltevideo.service.start.subservice");
        context.startService(service);
    }
}
