/*
 * Sets the music stream volume from a volume seek bar. The start of a drag reads the current
 * volume into popupWin.mVolumeNum and removes the auto-hide message. Each change scales progress
 * to the stream's range, records in mVolumeFlag whether the volume went up, and sets the mute
 * button state. The end of a drag re-arms auto-hide and logs 9033 if the last change raised the
 * volume, else 9032.
 */
package com.sohu.ltevideo.widget;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.sohu.ltevideo.utils.ActionLogUtil;

final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    private PlayControllerPopupWin popupWin;

    VolumeSeekListener(PlayControllerPopupWin popupWin) {
        this.popupWin = popupWin;
    }

    /**
     * 音量变化时调用该函数。获取最大音量和当前音量；并设置音量
     *
     */
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int streamMaxVolume = popupWin.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Integer scaling, multiplied before dividing: with max volume 15, progress 50 and bar max
        // 100, current is 15 * 50 / 100 = 7. The bar's max must be non-zero.
        int current = streamMaxVolume * progress / seekBar.getMax();

        // Only a strict rise sets the flag; a change that keeps or lowers the volume clears it, so
        // the logged code reflects the last step of the drag.
        if (current > popupWin.mVolumeNum) {
            popupWin.mVolumeFlag = true;
        } else {
            popupWin.mVolumeFlag = false;
        }

        popupWin.mVolumeNum = current;

        popupWin.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, current, 0);

        // Mute follows the bar, not the computed volume: progress 5 of 100 with max 15 gives
        // volume 0 yet still cancels mute.
        if (progress == 0) {
            popupWin.setVolumeBtnMuteState();
        } else {
            popupWin.cancelVolumeBtnMuteState();
        }
    }

    /**
     * 滚动监听开始时调用的函数。此时，从消息队列中删除自动隐藏面板的任务
     *
     */
	public final void onStartTrackingTouch(SeekBar seekBar) {
        // 获得当前音量
        popupWin.mVolumeNum = popupWin.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // 拖动期间不让控制页面自动消失
        popupWin.handler.removeMessages(1);
    }

    /**
     * 滚动监听结束的时候调用的函数，恢复执行“隐藏面板”这个任务，重新开始计时，并发送记录。
     *
     */
	public final void onStopTrackingTouch(SeekBar seekBar) {

        // 5秒钟
        popupWin.handler.sendEmptyMessageDelayed(1, 5000L);

        String hardwareOrSoftware = "0";
        if (popupWin.mHardwareDecode) {
            hardwareOrSoftware = "1";
        }

        int playingIconId = 9032;
        if (popupWin.mVolumeFlag) {
            playingIconId = 9033;
        }

        ActionLogUtil.sendMediaPlayLog(playingIconId, hardwareOrSoftware, String.valueOf(popupWin.mVid), null);

    }
}
