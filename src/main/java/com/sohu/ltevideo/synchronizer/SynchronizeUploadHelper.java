package com.sohu.ltevideo.synchronizer;

import android.content.Context;
import android.content.SharedPreferences;

public final class SynchronizeUploadHelper {
    public static void triggerUploadIfNeeded(Context ctx) {
        boolean shouldStartUpload;
        if (ctx == null) {
            shouldStartUpload = false;
        } else {
            SharedPreferences sp = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
            // The flag defaults to true, so the first call with no stored value starts the upload.
            shouldStartUpload = sp == null ? false : sp.getBoolean("need_synchronized_upload", true);
        }

        if (shouldStartUpload) {
            // upload only once: clear the flag before sending the signal
            if (ctx != null) {
                SharedPreferences sp = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
                if (sp != null) {
                    // commit() writes synchronously, so the flag is stored as false before the
                    // signal is sent.
                    sp.edit().putBoolean("need_synchronized_upload", false).commit();
                }
            }
            Synchronizer.getInstance("tag_synchronize_upload", ctx).sendSynchronizeSignal(ctx, null);

        }
    }
}
