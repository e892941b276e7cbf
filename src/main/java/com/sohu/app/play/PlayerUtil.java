/*
 * Checks player support: initSohuPlayer runs the check on a new thread and discards the result,
 * while isSohuPlayerAvailable runs it on the caller's thread.
 */
package com.sohu.app.play;

import com.sohu.player.SohuMediaPlayer;

/**
 * 播放相关工具类
 */
public class PlayerUtil {

    public static void initSohuPlayer() {
        new Thread() {
            @Override
            public void run() {
                SohuMediaPlayer.isSupportSohuPlayer();
            }
        }.start();
    }

    public static boolean isSohuPlayerAvailable() {
        return SohuMediaPlayer.isSupportSohuPlayer();
    }
}
