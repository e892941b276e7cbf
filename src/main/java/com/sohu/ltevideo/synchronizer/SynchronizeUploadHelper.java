package com.sohu.ltevideo.synchronizer;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sohu.common.util.TimeStampService;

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
            // upload only once: clear the flag before sending the signal, unless no time stamp
            // is there yet, when the signal starts no round
            if (ctx != null && !TextUtils.isEmpty(TimeStampService.getTimeStamp(ctx))) {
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
