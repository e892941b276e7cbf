/*
 * Shows a toast saying the download URL failed to load when the flag is false; a true flag does
 * nothing. The message text is read from resources on each call.
 */
package com.sohu.ltevideo;

import com.sohu.app.widgetHelper.ToastTools;

final class UploadDownloadUrlListener implements BooleanCallback {

    private UploadActivity activity;

    UploadDownloadUrlListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFlagChanged(boolean flag) {
        if (!flag) {
            // 提示加载downloadurl失败
            ToastTools
                    .getToast(activity,
                            activity.getResources().getString(R.string.upload_video_downloadurl_err))
                    .show();
        }
    }
}
