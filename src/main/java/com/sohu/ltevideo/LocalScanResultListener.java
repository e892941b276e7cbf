/*
 * Receives the list of all scanned directories once a local scan finishes. An empty result posts
 * MSG_NO_LOCAL_VIDEO when a handler exists and stores setScanSdCard true; any directory found
 * stores false.
 */
package com.sohu.ltevideo;

import com.sohu.app.database.helper.DBQueryListListener;
import com.sohu.app.entity.LocalFile;
import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;

import java.util.ArrayList;

final class LocalScanResultListener implements DBQueryListListener<LocalFile> {
    private LocalMediaChangeListener outer;

    LocalScanResultListener(LocalMediaChangeListener localMediaChangeListener) {
        this.outer = localMediaChangeListener;
    }

    public final void onResult(ArrayList<LocalFile> localFileVideoList, boolean isSuccess) {
        // isSuccess is not read, so a failed query that returns null is handled exactly like an
        // empty one.
        if (localFileVideoList == null
                || (localFileVideoList != null && localFileVideoList.size() == 0)) {
            if (this.outer.activity.mHandler != null) {
                this.outer.activity.mHandler.sendEmptyMessage(PreloadActivity.MSG_NO_LOCAL_VIDEO);
            }
            ConfigurationSharedPreferences.setScanSdCard(this.outer.activity, true);
        } else {
            ConfigurationSharedPreferences.setScanSdCard(this.outer.activity, false);
        }
    }
}
