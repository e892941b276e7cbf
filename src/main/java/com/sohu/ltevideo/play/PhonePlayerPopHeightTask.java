/*
 * Delayed resize that PhonePlayer runs after small play ends on the detail page. It measures the
 * screen again from the root view and gives the controller its height and width, taking the
 * player's statusBar off the shorter side.
 */
package com.sohu.ltevideo.play;

import android.view.View;

import com.sohu.ltevideo.detail.VideoDetailActivity;

final class PhonePlayerPopHeightTask implements Runnable {
    private PhonePlayer player;

    PhonePlayerPopHeightTask(PhonePlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {

        // The cast holds because the task is only posted when the host is a VideoDetailActivity.
        View videoDetailRoot = ((VideoDetailActivity) player.hostActivity)
                .getVideoDetailRoot();

        int videoDetailRootHeight = videoDetailRoot.getHeight();

        int videoDetailRootWidth = videoDetailRoot.getWidth();
        if (videoDetailRootHeight == 0 || videoDetailRootWidth == 0) {
            return;
        }

        int playerControlPopHeight = 0;
        int playerControlPopWidth = 0;

        if (player.mMediaController != null) {
            player.resetScreenMeasure(videoDetailRootWidth,
                    videoDetailRootHeight);

            if (videoDetailRootWidth > videoDetailRootHeight) {
                playerControlPopWidth = videoDetailRootWidth;
                playerControlPopHeight = videoDetailRootHeight;
                if (player.statusBar > 0) {
                    playerControlPopHeight = videoDetailRootHeight
                            - player.statusBar;
                }
            } else {

                // Portrait root: height is root width minus the bar and width is root height, e.g.
                // 1080x1920 with a 60 px bar gives (1020, 1920). statusBar stays 0 until
                // setPlayerControlPopHeight has run, and then nothing is subtracted.
                playerControlPopHeight = videoDetailRootWidth;
                if (player.statusBar > 0) {
                    playerControlPopHeight = videoDetailRootWidth
                            - player.statusBar;
                }
                playerControlPopWidth = videoDetailRootHeight;
            }
            player.mMediaController.setPlayerControlPopHeight(
                    playerControlPopHeight, playerControlPopWidth);
        }

    }
}
