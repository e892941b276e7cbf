/*
 * Main-thread message router for PlayActivity: it shows failure dialogs through safeShowDialog,
 * records the two readiness conditions for playback and manages the loading overlay around preload
 * completion. The surface and the play data messages can arrive in either order; each sets its own
 * flag and then calls startFirstPlay, so that method is tried after each of the two.
 */
package com.sohu.ltevideo;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

final class PlayMessageHandler extends Handler {
    private PlayActivity activity;

    PlayMessageHandler(PlayActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case PlayActivity.DIALOG_GETINFOFAIL_MSG:
                this.activity.safeShowDialog(PlayActivity.DIALOG_GETINFOFAIL_MSG);
                return;
            case PlayActivity.MSG_START_PLAY_PREPARESURFACE:
                // Only this message sets hasPrepareSurface; the play data flag comes from the case
                // below.
                this.activity.hasPrepareSurface = true;
                this.activity.startFirstPlay();
                return;
            case PlayActivity.MSG_START_PLAY_PREPAREPLAYDATA:
                this.activity.hasPreparePlayData = true;
                this.activity.startFirstPlay();
                return;
            case PlayActivity.MSG_NULL_PLAYDATA:
                // A null-data message is shown with a different dialog id,
                // DIALOG_PLAYDATA_NULL_MSG, rather than its own what value.
                this.activity.safeShowDialog(PlayActivity.DIALOG_PLAYDATA_NULL_MSG);
                return;
            case PlayActivity.DIALOG_PRELOAD_COMPLETE_LOADING:
                // The loading layout is added on top of the content with -1 for both sizes,
                // MATCH_PARENT, so it covers the window.
                this.activity.addContentView(this.activity.mDataLoadingLayout, new LinearLayout.LayoutParams(-1, -1, 17.0f));
                this.activity.mDataLoadingLayout.setVisibility(View.VISIBLE);
                return;
            case PlayActivity.DIALOG_PRELOAD_COMPLETE_ALERT:
                // INVISIBLE keeps the layout's space.
                this.activity.mDataLoadingLayout.setVisibility(View.INVISIBLE);
                this.activity.safeShowDialog(PlayActivity.DIALOG_PRELOAD_COMPLETE_ALERT);
                return;
            case PlayActivity.DIALOG_PRELOAD_COMPLETE_FINISH:
                this.activity.mDataLoadingLayout.setVisibility(View.INVISIBLE);
                this.activity.finish();
                return;
            // Unknown what values are ignored.
            default:
                return;
        }
    }
}
