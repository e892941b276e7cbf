/*
 * Routes clicks on the DLNA control screen to the player. Previous and next fetch neighbouring
 * play data and play it through a NextPlayCallback. Back and forward shift currentPlayTime by
 * 15000 within bounds, and play/pause and mute toggle their flags along with the player.
 */
package com.sohu.ltevideo;

import android.view.View;

final class DLNAPlaybackClickListener implements View.OnClickListener {
    /**
     * Package-visible so the NextMovie play actions can reach the activity through this listener.
     */
    final DLNAControlActivity activity;
    
    DLNAPlaybackClickListener(DLNAControlActivity activity) {
        this.activity = activity;
    }
    
    public final void onClick(View v) {
        try {
            // Four of the controls react to either a button or a player view.
            if (activity.button_play_previous.equals(v) || activity.mPlayerPreviousView.equals(v)) {
                // 播放的操作,手动上一集
                // 取下一级联播放数据
                activity.getNextPlayData(false, new NextMovieResetPlayAction(this));
            } else if (activity.button_play_back.equals(v) || activity.mPlayerBackView.equals(v)) {
                // 电视中的操作
                if (activity.currentPlayTime > 15000) {
                    // Seeks back only when more than 15000 has played: at 20000 it seeks to 5000,
                    // and at 15000 or below nothing happens.
                    activity.mPlayer.seek(activity.currentPlayTime - 15000);
                    activity.currentPlayTime -= 15000;
                }
            } else if (activity.button_playorpause.equals(v)) {
                if (activity.isPause) {
                    activity.mPlayer.resume();
                    activity.isPause = false;
                } else {
                    activity.mPlayer.pause();
                    activity.isPause = true;
                }
            } else if (activity.button_play_forward.equals(v) || activity.mPlayerForwardView.equals(v)) {
                // 向前移动时间
                if (DLNAControlActivity.movieDur > activity.currentPlayTime + 15000) {
                    // Seeks forward only when the result stays below movieDur. With movieDur
                    // 100000, a position of 80000 moves to 95000, while 90000 stays put.
                    activity.mPlayer.seek(activity.currentPlayTime + 15000);
                    activity.currentPlayTime += 15000;
                }
            } else if (activity.button_play_next.equals(v) || activity.mPlayerNextView.equals(v)) {
                // 获取下一个播片数据
                activity.getNextPlayData(true, new NextMoviePlayAction(this));
            } else if (activity.button_mute.equals(v)) {
                if (activity.mute) {
                    activity.mPlayer.setMuted(false);
                    activity.mute = false;
                } else {
                    // Before muting, the volume is saved in the static oldVolume.
                    DLNAControlActivity.oldVolume = activity.currentVolume;
                    activity.mPlayer.setMuted(true);
                    activity.mute = true;
                }
            }
        } catch (Exception e) {
        }
    }
}
