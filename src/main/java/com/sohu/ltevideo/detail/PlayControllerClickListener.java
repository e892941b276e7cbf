/*
 * Toggles the playback controls on click, but only while playback is neither complete nor
 * cancelled.
 */
package com.sohu.ltevideo.detail;

import android.view.View;

final class PlayControllerClickListener implements View.OnClickListener {
    private VideoDetailActivity activity;

    PlayControllerClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!this.activity.playComplete && !this.activity.playCancel) {
            // Hidden controls are shown only during playback. Visible controls are hidden whether
            // or not the video is playing.
            if (this.activity.video_detail_playback_control_layout.getVisibility() != View.VISIBLE) {
                if (this.activity.isPlaying) {
                    this.activity.showPlayController();
                }
            } else {
                this.activity.hidePlayController();
            }
        }
    }
}
