/*
 * Acts as the controller for the detail page's small player, turning progress, start, pause and
 * decode-type events into updates of the activity's views and fields. Most interface methods are
 * empty, and isShowing always returns false, so the player never sees this controller as visible.
 * updateProgress relies on the noFeePlayDuration that PlayListenerImpl.onResultGetFeeKey sets.
 * onDecodeTypeChange keeps mHardwareDecodeType current for HdSwitchClickListener.
 */
package com.sohu.ltevideo.detail;

import android.view.View;

import com.sohu.app.openapi.entity.Album;
import com.sohu.app.play.DefinitionType;
import com.sohu.app.play.IPlayController;
import com.sohu.app.play.PlayData;
import com.sohu.common.play.MediaPlayerControl;
import com.sohu.common.play.PlayerType;
import com.sohu.common.util.TimeFormatter;
import com.sohu.ltevideo.R;

import java.util.List;

/** Updates the small player's controls on the detail page. */
final class PlayControllerAdapter implements IPlayController {

    private VideoDetailActivity activity;

    PlayControllerAdapter(final VideoDetailActivity videoDetailActivity) {
        activity = videoDetailActivity;
    }

    @Override
    public final void setMediaPlayer(MediaPlayerControl player) {
    }

    @Override
    public final void setAnchorView(View view) {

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
        return false;
    }

    /**
     * Positions arrive in milliseconds. While an ad plays, only the play info is hidden; otherwise
     * the pause button is shown, and the time text and seek bar are updated only for preloadable
     * channels.
     */
    @Override
    public final void updateProgress(int position, int duration) {
        if (activity.mSohuVideoPlayer != null
                && activity.mSohuVideoPlayer.isPlayingAd()) {
            if (activity.mHasShowPlayInfo) {
                activity.hidePlayInfoForAd();
            }
        } else {
            // Any progress tick outside an ad makes the pause button visible again.
            if (activity.pauseButton.getVisibility() != View.VISIBLE) {
                activity.pauseButton.setVisibility(View.VISIBLE);
            }
            if (!activity.mChannel.isPreloadable()) {
                if (activity.mHasShowPlayInfo) {
                    activity.hidePlayInfoForAd();
                }
            } else {
                if (!activity.mHasShowPlayInfo) {
                    activity.showPlayInfoForVideo();
                }
                // Seconds for the time text; for example, position 90000 and duration 180000 give
                // 90 and 180 before formatting.
                long currentPosition = position / 1000;
                long totalTime = duration / 1000;
                // a limited free preview counts as the whole length
                if (activity.noFeePlayDuration != -1) {
                    // noFeePlayDuration is in milliseconds; for example, 360000 makes the total
                    // 360 seconds, and position 90000 sets the bar to 25 percent, whatever the
                    // real duration.
                    totalTime = activity.noFeePlayDuration / 1000;
                    // past the free preview the player is released (MSG_RELEASE_PHONE_PLAYER)
                    if (position > activity.noFeePlayDuration) {
                        activity.mHandler.sendEmptyMessage(5);
                    }
                    if (duration != 0) {
                        activity.mSeekBar
                                .setProgress((int) (position * 100
                                        / activity.noFeePlayDuration));
                    }
                } else if (duration != 0) {
                    // Percent of the full duration; for example, 90000 of 180000 gives 50.
                    activity.mSeekBar.setProgress((int) (position * 100
                            / duration));
                }
                // The current-position view is hidden because mTotalTime carries both values as
                // current/total.
                activity.mCurrentPlayPositionText
                        .setVisibility(View.GONE);
                activity.mTotalTime
                        .setText(TimeFormatter.formatMinutesSeconds(
                                currentPosition)
                                + "/"
                                + TimeFormatter.formatMinutesSeconds(totalTime));
            }
        }
    }

    @Override
    public final void goStep(int time, boolean showHint) {

    }

    @Override
    public final void backStep(int time, boolean showHint) {

    }

    /**
     * Page type 5 shows the stop icon while playing, and every other page type shows the pause
     * icon.
     */
    @Override
    public final void onStart() {
        if (activity.pauseButton != null) {
            if (activity.mChannel.getPageType() == 5) {
                activity.pauseButton
                        .setImageResource(R.drawable.btn_details_icon_stop);
            } else {
                activity.pauseButton
                        .setImageResource(R.drawable.btn_details_icon_pause);

            }
        }
    }

    /**
     * Any pause switches the button back to the play icon.
     */
    @Override
    public final void onPause() {

        if (activity.pauseButton != null) {
            activity.pauseButton
                    .setImageResource(R.drawable.btn_details_icon_play);
        }
    }

    @Override
    public final void onRelease() {

    }

    @Override
    public final void onReachMaxPlayPosition(boolean isPlayAdvert) {

    }

    @Override
    public final void onUpdatePopup() {

    }

    @Override
    public final void onUpdatePlayedAd(boolean isPlayAd) {

    }

    /**
     * Relabels the switch button with the clarity-mode text for hardware decoding and the
     * compatible-mode text otherwise.
     */
    @Override
    public final void onDecodeTypeChange(boolean isHardwareDecode,
            int decodeState, int playerType) {
        activity.mHardwareDecodeType = isHardwareDecode;
        activity.mHdSwitchButton
                .setText(isHardwareDecode ? R.string.message_for_clarity_mode
                        : R.string.message_for_compatible_mode);
    }

    @Override
    public final void updateVolume() {

    }

    /**
     * mVid is updated before the share data and favorite state are refreshed, so those calls run
     * after the page holds the new vid.
     */
    @Override
    public final void onUpdateNewPlayData(PlayData newPlayData) {
        new StringBuilder("onUpdateNewPlayData >>>>>>>>>>>>>> newPlayData vid : ")
                .append(newPlayData.getVid());
        activity.mVid.setLongValue(newPlayData.getVid());
        activity.initShareData();
        activity.checkIsCollected();
    }

    @Override
    public final void onUpdateAlbum(Album album) {

    }

    @Override
    public final void onChangedDefinition(DefinitionType lastDefinitionType,
            List<DefinitionType> definitionTypes) {

    }

    @Override
    public final void onGetPlayerType(PlayerType playerType) {

    }

}
