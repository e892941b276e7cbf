/*
 * Drives seeking from the playback progress bar. onStartTrackingTouch stops progress updates and
 * the auto-hide message. onProgressChanged maps progress, on a scale of 1000, to a position and
 * shows it as a time. onStopTrackingTouch seeks the player there, logs it, and restarts updates
 * and the 5-second hide timer. For preloaded offline video the drag is held back to the bar's
 * secondary progress. newPosition carries the target from the moves to the release.
 */
package com.sohu.ltevideo.widget;

import android.widget.SeekBar;

import com.sohu.app.play.PlayPreloadingDataUtil;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.util.TimeFormatter;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.utils.ActionLogUtil;

/**
 * 负责拖动下方进度条，主要针对拖动滚动条
 *
 */
final class PlaybackSeekListener implements SeekBar.OnSeekBarChangeListener {
    private PlayControllerPopupWin popupWin;

    /**
     * Target position from the last user move, in the units of popupWin.duration; read again when
     * the finger lifts.
     */
    private long newPosition;

    PlaybackSeekListener(PlayControllerPopupWin popupWin) {
        this.popupWin = popupWin;
    }

    /**
     * 跟踪显示滚动条进度
     *
     */
	public final void onProgressChanged(SeekBar seekbar, int progress,
			boolean fromTouch) {
        // Changes not made by touch are ignored, so the player's own progress updates do not
        // overwrite newPosition.
        if (!fromTouch) {
            return;
        }
        if (popupWin.mSohuVideoPlayer != null) {
            // Example: duration 600000 and progress 250 give 600000 * 250 / 1000 = 150000, and the
            // label shows 150000 / 1000 = 150 seconds.
            newPosition = (popupWin.duration * progress) / 1000;

            /**
             * 离线缓存时，对拖动进度条时判断能否进行拖动,超出缓存的进度不能进行拖动
             **/
            if (PlayPreloadingDataUtil.isFromPreloading && progress > popupWin.progressBar.getSecondaryProgress()) {
                // Beyond the preloaded part, the target becomes currentMaxPlayPosition minus
                // 248000, so the label never shows a point past loaded data.
                progress = popupWin.progressBar.getSecondaryProgress();
                newPosition = PlayPreloadingDataUtil.currentMaxPlayPosition - 248000;
            }

            new StringBuilder("duration = ").append(popupWin.duration).append(" progress = ").append(progress)
                    .append(" newposition = ").append(newPosition);
            if (popupWin.mTextViewSeekTime != null) {
                popupWin.mTextViewSeekTime.setText(TimeFormatter.formatHoursMinutesSeconds(newPosition / 1000));
            }
        }
    }

    /**
     * 第一次按下滚动条调用
     *
     */
	public final void onStartTrackingTouch(SeekBar seekbar) {
        if (popupWin.mSohuVideoPlayer != null) {
            // When noFeePlayDuration is not -1 it replaces duration for the drag, so progress maps
            // onto that shorter length.
            if (popupWin.noFeePlayDuration != -1) {
                popupWin.duration = popupWin.noFeePlayDuration;
            }
        }

        // Stops the updater from moving the bar under the finger and removes message 1, the
        // panel's pending auto-hide.
        popupWin.isUpdateProgressBar = false;
        popupWin.handler.removeMessages(1);

    }

    /**
     * 手指从滚动条上移开时调用此函数
     *
     */
	public final void onStopTrackingTouch(SeekBar seekbar) {
        String hardwareORsoftware = "0";
        if (popupWin.mHardwareDecode) {
            hardwareORsoftware = "1";
        }
        /**
         * 离线缓存时，对拖动进度条时判断能否进行拖动,超出缓存的进度不能进行拖动
         **/
        if (PlayPreloadingDataUtil.isFromPreloading && seekbar.getProgress() > popupWin.progressBar.getSecondaryProgress()) {
            // A drop past the preloaded part snaps the thumb back. If the target then reaches
            // currentMaxPlayPosition (e.g. max 900000, target 652000: 652000 + 248000 >= 900000),
            // a not-finished toast shows. The player seeks there and pauses, and the method
            // returns without re-arming auto-hide or progress updates.
            seekbar.setProgress(popupWin.progressBar.getSecondaryProgress());
            if ((newPosition + 248000L) >= PlayPreloadingDataUtil.currentMaxPlayPosition) {
                ToastTools.getToast(popupWin.playActivity,
                        popupWin.playActivity.getApplicationContext().getResources().getString(R.string.preload_msg_not_finish)).show();
                if (popupWin.mSohuVideoPlayer != null) {
                    popupWin.mSohuVideoPlayer.seekTo((int) (newPosition));
                }
                popupWin.currentPosition = newPosition;

                popupWin.pauseTheMediaPlayer();
                ActionLogUtil.sendMediaPlayLog(9026, hardwareORsoftware, String.valueOf(popupWin.mVid), String.valueOf(newPosition / 1000));
                return;
            }
        }

        if (popupWin.mSohuVideoPlayer != null) {

            // A target before the end seeks directly, and a target equal to duration seeks to
            // duration - 1 to stay inside the video. A target beyond duration sends no seek but
            // still updates currentPosition and the log.
            if (newPosition < popupWin.duration) {
                popupWin.mSohuVideoPlayer.seekTo((int) (newPosition));
            } else if (newPosition == popupWin.duration && (popupWin.duration - 1) >= 0) {
                popupWin.mSohuVideoPlayer.seekTo((int) popupWin.duration - 1);
            }
            popupWin.currentPosition = newPosition;
            ActionLogUtil.sendMediaPlayLog(9026, hardwareORsoftware, String.valueOf(popupWin.mVid), String.valueOf(newPosition / 1000));
        }

        // Re-arms auto-hide after 5000 ms, then turns progress updates back on and sends message
        // 2.
        popupWin.handler.sendEmptyMessageDelayed(1, 5000L);
        popupWin.isUpdateProgressBar = true;
        popupWin.handler.sendEmptyMessage(2);

    }
}
