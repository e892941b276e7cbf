/*
 * Adapts player callbacks into messages on the given Handler instead of touching float window
 * views itself. Progress becomes message 1 with position and duration in arg1 and arg2, start and
 * pause become 2 and 3, and reaching the maximum play position of a preloaded video becomes 24.
 * Every other IPlayController callback is empty, and isShowing always reports false.
 */
package com.sohu.ltevideo.floatwindow;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sohu.app.openapi.entity.Album;
import com.sohu.app.play.DefinitionType;
import com.sohu.app.play.IPlayController;
import com.sohu.app.play.PlayData;
import com.sohu.app.play.PlayPreloadingDataUtil;
import com.sohu.common.play.MediaPlayerControl;
import com.sohu.common.play.PlayerType;

import java.util.List;

/**
 * 
 * 小窗口播放的监听器.
 * 
 */
public final class FloatWindowPlayController implements IPlayController {
    /**
     * handler
     */
    private Handler handler = null;

    /**
     * 
     * 构造方法
     * 
     * @param handler
     *            handler
     */
    public FloatWindowPlayController(Handler handler) {
        // The handler must be non-null, because each callback posts to it without a check.
        this.handler = handler;
    }

    /**
     * 更新播放时间进度条
     * 
     */
    @Override
    public final void updateProgress(int position, int duration) {
        Message msg;
        // Message.obtain takes messages from the shared pool instead of allocating one on every
        // progress tick.
        msg = Message.obtain();
        msg.arg1 = position;
        msg.arg2 = duration;
        msg.what = 1;
        handler.sendMessage(msg);
    }

    @Override
    public final void updateVolume() {
    }

    /**
     * 播放器开启
     * 
     */
    @Override
    public final void onStart() {
        Message msg;
        msg = Message.obtain();
        msg.what = 2;
        handler.sendMessage(msg);
    }

    /**
     * 播放器暂停
     * 
     */
    @Override
    public final void onPause() {
        Message msg;
        msg = Message.obtain();
        msg.what = 3;
        handler.sendMessage(msg);
    }

    @Override
    public final void onDecodeTypeChange(boolean isSystem, int width,
            int height) {
    }

    @Override
    public final void onUpdateNewPlayData(PlayData newPlayData) {
    }

    @Override
    public final void onChangedDefinition(DefinitionType definitionType,
            List<DefinitionType> typeList) {
    }

    @Override
    public final void setAnchorView(View view) {
    }

    @Override
    public final void setMediaPlayer(MediaPlayerControl player) {
    }

    @Override
    public final void show() {
    }

    @Override
    public final void show(int timeout) {
    }

    @Override
    public final void hide() {
    }

    @Override
    public final boolean isShowing() {
        // This controller has no control UI of its own, so it never reports itself as showing.
        return false;
    }

    @Override
    public final void onUpdatePopup() {
    }

    @Override
    public final void onUpdatePlayedAd(boolean paramBoolean) {

    }

    @Override
    public final void backStep(int step, boolean isClick) {
    }

    @Override
    public final void goStep(int step, boolean isClick) {
    }

    @Override
    public final void onGetPlayerType(PlayerType playerType) {
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final void onReachMaxPlayPosition(boolean isReach) {
        // Only when isReach is true and PlayPreloadingDataUtil.isFromPreloading is set is message
        // 24 posted, which makes the handler pause the preloading player; false does nothing.
        if (isReach) {
            if (PlayPreloadingDataUtil.isFromPreloading) {
                Message msg;
                msg = Message.obtain();
                msg.what = 24;
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    public final void onUpdateAlbum(Album album) {

    }
}
