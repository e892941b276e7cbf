/*
 * Clears every cache through the shared composite cache manager on a background thread. Back on
 * the main thread, it shows a success toast and closes the dialog it was given.
 */
package com.sohu.ltevideo;

import android.app.Dialog;
import android.os.AsyncTask;

import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.cache.engine.control.CompositeCacheManager;

final class ClearCacheTask extends AsyncTask<Object, Object, Object> {

    private SettingsActivity activity;

    private Dialog dialog;

    ClearCacheTask(SettingsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected final Object doInBackground(Object... arg0) {
        CompositeCacheManager.getInstance().clearAllCache();
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        ToastTools.getToast(activity.getApplicationContext(), activity.getString(R.string.settings_clear_cache_success)).show();
        // The dialog is dismissed only while the activity is not finishing and the dialog is still
        // showing, so a screen that is leaving is not touched.
        if (!activity.isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
