/*
 * Handles clicks on every control of the float window, picking a branch by which view was clicked
 * and acting directly on the shared FloatWindowManager fields and static helpers. Closing and
 * leaving for the app save the play position in seconds before the player is destroyed. The logo
 * click swaps the small logo view for the full view and then resumes or reloads playback. The play
 * button moves through the playStatus values set by FloatWindowHandler, and the screen button
 * hands the current playData to a full-screen activity. Drags are told apart from taps through the
 * moved flag that FloatWindowTouchListener sets.
 */
package com.sohu.ltevideo.floatwindow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.PlayActivity;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.detail.VideoDetailActivity;

final class FloatWindowClickListener implements View.OnClickListener {

    /**
     * FloatWindowManager
     */
    private FloatWindowManager window;

    /**
     * 
     * @category 设置OnClickListener()
     * @param window
     *            当前window窗口
     */
    FloatWindowClickListener(FloatWindowManager window) {
        this.window = window;
    }

    /**
     * 
     * Click逻辑操作
     * 
     */
    @Override
    public final void onClick(View v) {
        // The position is saved before destroyPlayer, while the video view can still report it;
        // getCurrentPosition is in milliseconds, so 83500 is saved as 83 seconds.
        if (v == window.closeButton) {
            if (window.phonePlayer != null && window.videoView != null) {
                window.phonePlayer.savePlayHistory(window.videoView.getCurrentPosition() / 1000);
            }
            FloatWindowManager.detachView(window, window.fullView);
            // With open_float_window on, the window drops to small type 1 and shows the logo only
            // if the last recorded top package is a home launcher; with it off, the float window
            // service is stopped through an intent limited to this package.
            if (SettingsSharedpreferenceTools.getSharedBooleanData(window.context, "open_float_window")) { //用户设置开启小窗口
                window.floatWindowType = 1;
                if (((TopActivityMonitor) window.preloadController).isHomePackage(window.currentUrl)) {
                    FloatWindowManager.attachView(window, window.logoView);
                }
            } else {
                Intent stopFloatWindow = new Intent("com.sohu.ltevideo.service.floatwindow.stop").setPackage(window.context.getPackageName());
                window.context.startService(stopFloatWindow);
            }
            FloatWindowManager.destroyPlayer(window);
        } else if (v.equals(window.logoView)) {
            // A touch that moved the window counts as a drag, not a tap, so it does not open the
            // full window.
            if (!window.moved) {
                window.context.sendBroadcast(new Intent("action_open_float_window"));
                FloatWindowManager.detachView(window, window.logoView);  // 隐藏小窗口
                window.floatWindowType = 0;
                FloatWindowManager.attachView(window, window.fullView); // 显示全屏窗口
                FloatWindowManager.resetFloatWindowFrom(window);
                // Status 4 is the error state set by handler message 8, so the player is
                // restarted; any other status shows the progress bar and loads the play history
                // instead.
                if (window.playStatus == 4) {
                    if (window.phonePlayer != null) {
                        FloatWindowManager.showTitleMode(window);
                        window.phonePlayer.restartPlaying(true);
                    }
                } else {
                    window.progressBar.setVisibility(View.VISIBLE);
                    FloatWindowManager.loadPlayHistory(window);
                }
                FloatWindowManager.clearFromPreloading(window);
            }
        } else if (v.equals(window.playButton)) {
            // A playing video pauses. Otherwise playStatus decides: 4 (error) restarts, 6 (set
            // with the network notice by message 22) continues, 3 (completed) calls play2, and
            // both of those last two then mark status 5; any other status resumes the view.
            if (window.videoView != null && window.videoView.isPlaying()) {
                window.videoView.pause();
            } else if (window.playStatus == 4) {
                if (window.phonePlayer != null) {
                    FloatWindowManager.showTitleMode(window);
                    window.phonePlayer.restartPlaying(true);
                }
            } else if (window.playStatus == 6) {
            	// On a cellular network other than 4G, and without isUnicomOrdered, only a toast
            	// is shown and status stays 6, so the next tap checks again.
            	if (!NetTools.isWifi() && !FloatWindowManager.isUnicomOrdered(window) && !NetTools.is4G()) {
    				ToastTools.getToast(window.context, R.string.network_2g_3g_can_not_play).show();
    				return;
    			}
            	window.playStatus = 5;
            	FloatWindowManager.showTitleMode(window);
            	window.phonePlayer.toContinuePlaying();
            } else if (window.playStatus == 3) {
                window.play2();
                window.playStatus = 5;
            } else {
            	if (window.videoView != null) {
            		window.videoView.start();
            	}
                // If the message view is still visible, resuming also switches back to title mode.
                if (window.messageView.getVisibility() == View.VISIBLE) {
                    FloatWindowManager.showTitleMode(window);
                }
            }
        } else if (v.equals(window.fullView)) {
            if (!window.moved) {
                // Tapping the video closes the settings panel and toggles the bottom control bar
                // through handler message 10 (show, then auto-hide after 5 s) or 11 (hide).
                if (window.settingLayout.getVisibility() == View.VISIBLE) {  //菜单Item容器
                    window.settingLayout.setVisibility(View.GONE);
                }
                View bottomControlBar = window.fullView.findViewById(R.id.float_window_control_layout);
                if (bottomControlBar.getVisibility() == View.GONE) {
                    window.handler.sendEmptyMessage(10);
                } else {
                    window.handler.sendEmptyMessage(11);
                }
            }
        } else if (v.equals(window.settingView)) {
            FloatWindowManager.hideControls(window);
            // Each time the panel opens, the checkbox is set from the stored open_float_window
            // value.
            if (window.settingLayout.getVisibility() == View.GONE) {
                boolean isOpenWindow = SettingsSharedpreferenceTools.getSharedBooleanData(window.context, "open_float_window");
                window.settingCheckBox.setChecked(isOpenWindow);
                window.settingView.setVisibility(View.VISIBLE);
                window.settingLayout.setVisibility(View.VISIBLE);
            } else {
                window.settingLayout.setVisibility(View.GONE);
            }
        } else if (v.equals(window.settingCheckBox)) {
            // The setting is flipped from its stored value, not from the checkbox's checked state.
            boolean isopenWindow = SettingsSharedpreferenceTools.getSharedBooleanData(window.context, "open_float_window");
            SettingsSharedpreferenceTools.setSharedData(window.context, "open_float_window", !isopenWindow);
        } else if (v.equals(window.appButton)) {
            // This does the same position save as close, then hides the window and destroys the
            // player before the app starts.
            if (window.phonePlayer != null && window.videoView != null) {
                window.phonePlayer.savePlayHistory(window.videoView.getCurrentPosition() / 1000);
            }
            window.hide();
            FloatWindowManager.destroyPlayer(window);
            FloatWindowManager.startApp(window);
        } else if (v.equals(window.screenButton)) {
            // Without playData there is nothing to hand over, so only a toast is shown.
            if (window.playData == null) {
                ToastTools.getToast(window.context, window.context.getResources().getString(R.string.float_window_no_play_history)).show();
            } else {
                FloatWindowManager.setReleaseAfterDestroy(window);
                FloatWindowManager.destroyPlayer(window);
                if (window.videoPlayer != null) {
                    // videoPlayer reports milliseconds, so a position of 125000 becomes a start
                    // time of 125 s; a position of zero keeps the existing start time.
                    int position = window.videoPlayer.getCurrentPosition();
                    if (position > 0) {
                        window.playData.setStartTime(position / 1000);
                    }
                }
                window.hide();
                final Bundle bundle = new Bundle();
                Intent newIntent;
                // floatWindowFrom 1 opens VideoDetailActivity and any other value opens
                // PlayActivity; FLAG_ACTIVITY_NEW_TASK is required whenever window.context is not
                // an Activity.
                if (window.floatWindowFrom == 1) {
                    newIntent = new Intent(window.context, VideoDetailActivity.class);
                } else {
                    newIntent = new Intent(window.context, PlayActivity.class);
                }
                newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                newIntent.putExtra("channelid", window.playData.getChanelId());
                // 从小窗口打开时传递数据：KEY为from且值为float_window
                bundle.putString("from", "float_window");
                if (window.videoPlayer!=null) {
                    // filterAdvert is false only while an ad is playing; with no videoPlayer or no
                    // ad it is true.
                    boolean isAdPlaying = window.videoPlayer.isPlayingAd();
                    if (isAdPlaying) {
                        bundle.putBoolean("filterAdvert", false);
                    } else {
                        bundle.putBoolean("filterAdvert", true);
                    }
                } else {
                    bundle.putBoolean("filterAdvert", true);
                }
                bundle.putInt("definition", window.definition);
                bundle.putSerializable("playData", window.playData);
                newIntent.putExtras(bundle);
                FloatWindowManager.syncPreloadingData(window);
                window.context.startActivity(newIntent);
            }
        } else if (v.equals(window.nextButton)) {
            // Without any network, only a local playback may advance. With a network, advancing
            // needs Wi-Fi or isUnicomOrdered, otherwise a 2G/3G toast is shown. A playing video is
            // paused before playNext in both cases.
            if (!NetTools.checkNetworkAvalible(window.context)) { // 没有网络
                if (window.playData.isLocalPlay()) {
                    if (window.videoView != null && window.videoView.isPlaying()) {
                        window.videoView.pause();
                    }
                    FloatWindowManager.playNext(window);
                } else {
                    ToastTools.getToast(window.context, R.string.no_next_video).show();
                }
            } else {
                if (NetTools.isWifi() || FloatWindowManager.isUnicomOrdered(window)) {
                    if (window.videoView != null && window.videoView.isPlaying()) {
                        window.videoView.pause();
                    }
                    FloatWindowManager.playNext(window);
                } else {
                    ToastTools.getToast(window.context, R.string.network_2g_3g_can_not_play).show();
                }
            }
        }
    }
}
