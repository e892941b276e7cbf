/*
 * Click handler for a download area that has no album data. It disables the area, shows a toast
 * chosen by the activity's category id, and re-enables the area 500 ms later through
 * EnableDownloadAreaTask.
 */
package com.sohu.ltevideo.detail;

import android.view.View;

import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.R;

final class DownloadDisabledClickListener implements View.OnClickListener {
    final DownloadAreaDataListener owner;

    DownloadDisabledClickListener(DownloadAreaDataListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The view stays disabled until the delayed task runs, so taps within those 500 ms do not
        // reach onClick and do not raise more toasts.
        owner.activity.mDownloadArea.setEnabled(false);

        String toastStr;
        if ("9001".equals(owner.activity.mCid)) {
            toastStr = owner.activity.getString(R.string.video_limited);
        } else {
            toastStr = "因网络问题无法缓存，请重试";
        }
        ToastTools.getToast(owner.activity, toastStr).show();

        owner.activity.mDownloadArea.postDelayed(new EnableDownloadAreaTask(this),
                500);
    }
}
