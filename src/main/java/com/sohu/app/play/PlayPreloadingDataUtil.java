/*
 * Keeps the preloading state as process-wide statics: the clicked video, its length, the preloaded
 * percentage, the furthest playable position and a monitor timer. calculateCurrentMaxPlayPosition
 * derives the position limit, and resetPreLoadingData clears all of it.
 */
package com.sohu.app.play;

import java.util.Timer;

public class PlayPreloadingDataUtil {
    public static boolean isFromPreloading = false;
    public static int preloadingPercent = 0;
    public static String clickedVideo;
    public static int currentFileTimeLength = 0;
    public static int currentMaxPlayPosition = 0;
    public static boolean canPlay;
    public static Timer monitorTimer;


    public static final int BEGIN_MONITOR = 1; // 开始监控
    public static final int CONTINUE_MONITOR = 2; // 继续监控
    public static final int END_MONITOR = 0; // 停止监控

    public static final int CACHE_STEP_NUMBER = 3; // 跨度值

    public static void calculateCurrentMaxPlayPosition(float percent) {
        int mTempPercent = (int) percent;
        // The fraction is truncated and held back by the step, floored at 0. Example: 53.7 becomes
        // 53, then 50; with length 120 the limit is 50 × 0.01 × 120 × 1000 = 60000. Values of 3 or
        // below give 0.
        preloadingPercent = mTempPercent - CACHE_STEP_NUMBER > 0 ? mTempPercent - CACHE_STEP_NUMBER : 0;
        currentMaxPlayPosition = (int) (preloadingPercent * 0.01 * currentFileTimeLength * 1000.0);
    }

    /**
     * 数据重置方法
     */
    public static void resetPreLoadingData() {
        isFromPreloading = false;
        preloadingPercent = 0;
        clickedVideo = null;
        currentFileTimeLength = 0;
        currentMaxPlayPosition = 0;
        canPlay = false;

        // The timer is cancelled before it is dropped, so its scheduled tasks stop instead of
        // running on after the reset.
        if (monitorTimer != null) {
            monitorTimer.cancel();
            monitorTimer = null;
        }
    }
}
