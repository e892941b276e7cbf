/*
 * Turns numbered messages from the play controller, the click listener and the history query into
 * view and state changes on the shared FloatWindowManager. It owns the playStatus transitions: 1
 * on start, 2 on pause, 3 on completion, 4 on error and 6 on the network notice. It also runs the
 * control bar's auto-hide through the delayed message 11. Messages 6 and 20 hand in the video view
 * and player objects that other branches and listeners read later.
 */
package com.sohu.ltevideo.floatwindow;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sohu.app.play.SohuVideoPlayer;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.play.SohuVideoView;
import com.sohu.ltevideo.R;

final class FloatWindowHandler extends Handler {
    /**
     * 小窗口控制器
     */
    private FloatWindowManager window;

    /**
     * 
     * @category 初始化Handler
     * @param mainContext 小窗口控制器
     */
    FloatWindowHandler(FloatWindowManager mainContext) {
        window = mainContext;
    }

    /**
     * 
     * 处理不同的消息来控制页面的显示
     * 
     */
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // 更新视频播放时间
            case 1:
                // arg1 and arg2 carry position and duration, packed this way by
                // FloatWindowPlayController.updateProgress.
                int position = msg.arg1;
                int duation = msg.arg2;
                window.updateTime(position, duation);
                break;
            // 视频开始播放
            case 2:
                window.playButton.setImageDrawable(window.context.getResources().getDrawable(R.drawable.btn_float_window_pause));
                window.playStatus = 1;
                break;
            // 视频播放暂停
            case 3:
                window.playButton.setImageDrawable(window.context.getResources().getDrawable(R.drawable.btn_float_window_play));
                window.playStatus = 2;
                break;
            // 显示loading并隐藏控制栏
            case 4:
                window.showVideoLoading();
                FloatWindowManager.hideControls(window);
                break;
            // 视频loading即将播放
            case 5:
                window.progressBar.setVisibility(View.GONE);
                window.fullView.findViewById(R.id.float_window_app_logo).setVisibility(View.GONE);
                window.fullView.findViewById(R.id.video_detail_video_layout).setBackgroundResource(R.color.transparent);
                if (window.playData != null) {
                    window.titleView.setText(window.playData.getVideoTitle());
                }
                // Once loading ends, the title is shown and the controls are scheduled to hide
                // after 5000 ms through message 11.
                sendEmptyMessageDelayed(11, 5000);
                FloatWindowManager.showTitleMode(window);
                break;
            //获取播放器对象
            case 6:
                window.videoView = (SohuVideoView) msg.obj;
                break;
            // 播放完成
            case 7:
                window.playButton.setImageDrawable(window.context.getResources().getDrawable(R.drawable.btn_float_window_play));
                window.playStatus = 3;
                // On completion the start time is reset to 0 so a replay begins at the start, and
                // the current position is still saved in seconds.
                FloatWindowManager.resetHasPlayed(window);
                if (window.playData != null) {
                    window.playData.setStartTime(0);
                }
                if (window.phonePlayer != null && window.videoView != null) {
                    window.phonePlayer.savePlayHistory(window.videoView.getCurrentPosition() / 1000);
                }
                break;
            // 播放出现错误
            case 8:
                // arg1 must be a string resource id, since getString throws for an id that does
                // not resolve; the text goes to both a toast and the message view, and status 4
                // lets the play button and the logo restart the player.
                int errorResourceId = msg.arg1;
                String errorMessage = window.context.getString(errorResourceId);
                ToastTools.getToast(window.context, errorMessage).show();
                window.playStatus = 4;
                window.playButton.setImageDrawable(window.context.getResources().getDrawable(R.drawable.btn_float_window_play));
                window.messageView.setText(errorMessage);
                window.showMessageMode();
                break;
            // 显示控制栏，5s后隐藏
            case 10:
                // Removing a pending hide first lets repeated taps restart the 5 s timer instead
                // of an earlier timer hiding the bar too soon.
                if (hasMessages(11)) {
                    removeMessages(11);
                }
                FloatWindowManager.showControls(window); // 显示控制条
                sendEmptyMessageDelayed(11, 5000);
                break;
            // 隐藏控制栏
            case 11:
                // The hide is skipped while a video exists but is paused and not in error, so the
                // controls stay up over a paused video.
                if (window.videoView == null || window.videoView.isPlaying() || window.playStatus == 4) {
                    FloatWindowManager.hideControls(window); // 隐藏控制条
                }
                break;
            case 13:
                // Only in small type 1 is the logo hidden when another app comes to the front.
                if (window.floatWindowType == 1) {
                    window.hideLogo();
                }
                break;
            case 16:
                // Showing the window on return home requires returnToHome, which message 21
                // enables, plus small type 1 and the open_float_window setting.
                if (window.returnToHome) {
                    if (window.floatWindowType == 1 && SettingsSharedpreferenceTools.getSharedBooleanData(window.context, "open_float_window")) {                 //小窗口
                        window.show2(1, null, window.floatWindowFrom);
                    }
                }
                break;
            case 17:
                window.hide();
                break;
            case 18:
                window.progressBar.setVisibility(View.VISIBLE);
                break;
            case 19:
                window.progressBar.setVisibility(View.GONE);
                break;
            // 获取播放器对象
            case 20:
                window.videoPlayer = (SohuVideoPlayer) msg.obj;
                break;
            // 3 s after the full window opened (show2): going home may show the logo again
            case 21:
                FloatWindowManager.enableReturnToHome(window);
                break;
            case 22:
                window.playStatus = 6;
                window.playButton.setImageDrawable(window.context.getResources().getDrawable(R.drawable.btn_float_window_play));
                FloatWindowManager.showNetworkNotify(window);
                break;
            case 23:
                window.progressBar.setVisibility(View.GONE);
                // Posted after the play history query, this hides the progress bar and lets play2
                // start with whatever playData the query set.
                window.play2();
                break;
            case 24:
                // Message 24 comes from onReachMaxPlayPosition while playback is from preloading.
                FloatWindowManager.pausePreloadingPlayer(window);
                break;
            case 25:
                FloatWindowManager.syncPreloadingData(window);
                break;
            default:
                break;
        }

    }
}
