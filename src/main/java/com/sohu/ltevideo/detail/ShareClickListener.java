/*
 * Opens the share dialog for the current video, or shows a toast when the channel forbids sharing.
 * It also records the share tap.
 */
package com.sohu.ltevideo.detail;

import android.view.View;
import android.widget.Toast;

import com.sohu.app.statistics.Statistics;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.SohuApplication;

final class ShareClickListener implements View.OnClickListener {
    private VideoDetailActivity activity;

    ShareClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // This early return also skips the statistics record.
        if (!this.activity.mChannel.canShare()) {
            Toast.makeText(this.activity.getApplicationContext(), R.string.detail_cannot_share, Toast.LENGTH_SHORT).show();
            return;
        }
        if (this.activity.mBaseVideo != null) {
            // Removing the dialog first makes showDialog build it anew instead of reusing a cached
            // one built for an earlier video.
            this.activity.removeDialog(VideoDetailActivity.MSG_DIALOG_SHARE);
            if (SohuApplication.pushEnabled) {
                SohuApplication.setPushEnabled(false);
            }
            this.activity.showDialog(VideoDetailActivity.MSG_DIALOG_SHARE);
        }
        // Recorded even when there is no video to share. Failures are only printed.
        try {
            Statistics.startRecord_userBehavior(this.activity.getApplicationContext(), "7011", "", String.valueOf(System.currentTimeMillis()), "", "1", "", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
