/*
 * Handles a dialog over the player: code -7 just closes the player, while -5 opens
 * VideoDetailActivity with the channel id and current play data, then closes the player.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;
import android.content.Intent;

import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;
import com.sohu.ltevideo.detail.VideoDetailActivity;

final class PlayDetailDialogListener implements DialogOnClickListener {
    private PlayActivity activity;

    PlayDetailDialogListener(PlayActivity activity) {
        this.activity = activity;
    }

    public final void onDialogClick(DialogInterface dialog, int id, int what) {
        Intent intent;
        switch (what) {
            case -7:
                this.activity.finish();
                return;
            case -5:
                intent = new Intent(this.activity, VideoDetailActivity.class);
                intent.putExtra("channelid", this.activity.mChannelId);
                // The activity's own bundle is filled in place, marked as coming from
                // PlayActivity, so the intent carries whatever it already held plus these two
                // entries.
                this.activity.bundle.putString("from", "PlayActivity");
                this.activity.bundle.putSerializable("playData", this.activity.mDataToPlay);
                intent.putExtras(this.activity.bundle);
                this.activity.startActivity(intent);
                // finish runs after startActivity so the detail screen takes the player's place
                // instead of stacking above it.
                this.activity.finish();
                return;
            // Other codes leave both the dialog and the player as they are.
            default:
                return;
        }
    }
}
