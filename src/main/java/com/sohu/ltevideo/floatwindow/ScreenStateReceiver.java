/*
 * Pauses the float window video when the screen turns off and, on unlock, resumes it only if this
 * receiver paused it. The loading flag tells its own pause apart from a pause the user chose,
 * which would also leave status 2.
 */
package com.sohu.ltevideo.floatwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenStateReceiver extends BroadcastReceiver {
    /**
     * FloatWindowManager
     */
    private FloatWindowManager window;

    ScreenStateReceiver(FloatWindowManager window) {
        this.window = window;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        //屏幕开启时不做处理
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            //暂停视频播放
            if (window.videoView != null && window.videoView.isPlaying()) {
                window.videoView.pause();
                window.loading = true;
            }
        } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            //开始视频播放
            if (window.videoView != null && 2 == window.playStatus
                    && window.loading) { // 处于暂停状态且因锁屏而暂停时才继续播放
                window.videoView.start();
                window.loading = false;
            }
        }
    }

}
