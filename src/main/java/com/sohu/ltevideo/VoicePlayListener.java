/*
 * Mirrors player callbacks into VoiceActivity. mPlayStatus is set to 1 on loading, 2 on prepared
 * or started, 3 on completion and 4 on error, and the loading layout, control view, no-play layout
 * and dialogs follow those changes. onEndLoading reads mPlayStatus, so a completion recorded
 * earlier keeps the controls hidden. The player and video view handed over here are stored on the
 * activity; VoicePlayController checks the stored player before writing progress. Many callbacks
 * are left empty.
 */
package com.sohu.ltevideo;

import android.view.View;

import com.sohu.app.play.IPlayListener;
import com.sohu.app.play.PlayData;
import com.sohu.app.play.PlayError;
import com.sohu.app.play.SohuVideoPlayer;
import com.sohu.common.play.IMediaPlayer;
import com.sohu.common.play.PlayerType;
import com.sohu.common.play.SohuVideoView;
import com.sohu.common.util.TimeFormatter;

final class VoicePlayListener implements IPlayListener {
    private VoiceActivity activity;

    VoicePlayListener(VoiceActivity voiceActivity) {
        this.activity = voiceActivity;
    }
    /**
     * tryUse3G works once: the first alert after it is set clears it and calls checkPlayBack
     * instead of showing a dialog; later alerts show DIALOG_3G_ALERT.
     */
    @Override // com.sohu.app.play.IPlayListener
    public final void on3GAlert() {
        if (activity.tryUse3G) {
            activity.tryUse3G = false;
            activity.checkPlayBack();
            return;
        }
        activity.safeShowDialog(VoiceActivity.DIALOG_3G_ALERT);
    }
    @Override // com.sohu.app.play.IPlayListener
    public final void onContinueWithRelative() {
    }
    @Override // com.sohu.app.play.IPlayListener
    public final void onResultGetFeeKey(boolean success, PlayerType playerType) {
    }
    @Override // com.sohu.app.play.IPlayListener
    public final void onBuffering(IMediaPlayer mediaPlayer, int percent) {
        // The progress layout is shown only once mPhonePlayer exists, while onBufferingOK hides it
        // without that condition.
        if (activity.mPhonePlayer != null && activity.mProgressLayoutView != null && activity.mProgressLayoutView.getVisibility() != View.VISIBLE) {
            activity.mProgressLayoutView.setVisibility(View.VISIBLE);
        }
    }
    @Override // com.sohu.app.play.IPlayListener
    public final void onBufferingOK(IMediaPlayer mediaPlayer) {
        if (activity.mProgressLayoutView != null && activity.mProgressLayoutView.getVisibility() != View.GONE) {
            activity.mProgressLayoutView.setVisibility(View.GONE);
        }
    }
    @Override // com.sohu.app.play.IPlayListener
    public final void onIplimit() {
    }
    @Override // com.sohu.app.play.IPlayListener
    public final void onMobileLimit(String code, String message) {
    }
    /**
     * Status 4, a zeroed seek bar and a hidden control view come first. ERROR_GET_INFO_FAIL then
     * goes to canGetVoiceInfo with no dialog, unsupported-video and network errors get their own
     * dialogs, and every other error gets DIALOG_PLAY_ERROR.
     */
    @Override // com.sohu.app.play.IPlayListener
    public final void onError(PlayError playError) {
        activity.mPlayStatus = 4;
        activity.mSeekBar.setProgress(0);
        activity.mVoicePlayControlView.setVisibility(View.GONE);
        new StringBuilder("onError :: ").append(playError.toString());
        if (playError == PlayError.ERROR_GET_INFO_FAIL) {
            activity.canGetVoiceInfo();
        } else if (playError == PlayError.ERROR_NO_SUPPORT_VIDEO) {
            activity.safeShowDialog(VoiceActivity.DIALOG_NO_SUPPORT);
        } else if (playError == PlayError.SOHU_VIDEO_NETWORK_ERROR) {
            activity.safeShowDialog(VoiceActivity.DIALOG_NET_ERROR);
        } else {
            activity.safeShowDialog(VoiceActivity.DIALOG_PLAY_ERROR);
        }
    }
    /**
     * The prepared flag is ignored; status 2 is set before the glass and control layout is chosen
     * by advert status.
     */
    @Override // com.sohu.app.play.IPlayListener
    public final void onPrepared(IMediaPlayer mediaPlayer, boolean prepared) {
        activity.mPlayStatus = 2;
        activity.initGlassAndControlLayoutByAdvertStatus();
    }
    @Override // com.sohu.app.play.IPlayListener
    public final void onPlayVid(long vid, long albumId, String name) {
        new StringBuilder("Vid():").append(vid);
    }
    @Override // com.sohu.app.play.IPlayListener
    public final void onReportCatonInfo(String info) {
    }
    /**
     * Stored so that VoicePlayController.updateProgress and onStartedPlay below can read position,
     * duration and playing state.
     */
    @Override // com.sohu.app.play.IPlayListener
    public final void onCreateSohuVideoPlayer(SohuVideoPlayer sohuVideoPlayer) {
        activity.mSohuVideoPlayer = sohuVideoPlayer;
    }
    @Override // com.sohu.app.play.IPlayListener
    public final void onAfterReInitSohuVideoView(SohuVideoView sohuVideoView) {
        activity.mNewSohuVideoView = sohuVideoView;
    }
    @Override // com.sohu.app.play.IPlayListener
    public final void onSeekComplete(IMediaPlayer mediaPlayer) {
    }
    /**
     * Seeds both time labels once from the player, each value divided by 1000 with the remainder
     * dropped, so 61500 shows as 61; later values come from VoicePlayController.updateProgress.
     */
    @Override // com.sohu.app.play.IPlayListener
    public final void onStartedPlay() {
        new StringBuilder("onStartedPlay :: isPlayAd ").append(activity.isPlayAd);
        activity.mPlayStatus = 2;
        if (activity.mSohuVideoPlayer != null) {
            int currentPosition = activity.mSohuVideoPlayer.getCurrentPosition();
            activity.mPlayTimeTextView.setText(TimeFormatter.formatHoursMinutesSeconds(Long.valueOf(currentPosition / 1000)));
            int duration = activity.mSohuVideoPlayer.getDuration();
            activity.mTotalTimeTextView.setText(TimeFormatter.formatHoursMinutesSeconds(Long.valueOf(duration / 1000)));
        }
    }
    @Override // com.sohu.app.play.IPlayListener
    public final void onStartLoadUrl() {
    }
    /**
     * Status 3 is set before onPlayFinished runs. When the glass image is visible, MSG_SHOW_SINGER
     * is posted delayed by 5000 and the replay views stay as they are. Otherwise the no-play
     * layout and replay button appear at once.
     */
    @Override // com.sohu.app.play.IPlayListener
    public final void onCompletion(boolean completed) {
        activity.mPlayStatus = 3;
        VoiceActivity.onPlayFinished(activity);
        if (activity.mVoiceGlassImage.getVisibility() == View.VISIBLE) {
            activity.mHandler.sendEmptyMessageDelayed(VoiceActivity.MSG_SHOW_SINGER, 5000L);
        } else {
            activity.mNoPlayLayout.setVisibility(View.VISIBLE);
            activity.mReplayVoiceImageView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Hides the controls and no-play layout on every load start; the loading layout appears only
     * when mPhonePlayer exists, the same rule onBuffering uses.
     */
    @Override // com.sohu.app.play.IPlayListener
    public final void onStartLoading() {
        activity.mPlayStatus = 1;
        activity.mVoicePlayControlView.setVisibility(View.GONE);
        activity.mNoPlayLayout.setVisibility(View.GONE);
        if (activity.mPhonePlayer != null && activity.mProgressLayoutView != null && activity.mProgressLayoutView.getVisibility() != View.VISIBLE) {
            activity.mProgressLayoutView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Skipped entirely when status is 3, so a load end arriving after completion leaves the
     * controls hidden. Otherwise the control view returns only while mVoiceInfoLayout is GONE, and
     * the loading layout is hidden.
     */
    @Override // com.sohu.app.play.IPlayListener
    public final void onEndLoading() {
        if (3 != activity.mPlayStatus) {
            if (activity.mVoiceInfoLayout.getVisibility() == View.GONE) {
                activity.mVoicePlayControlView.setVisibility(View.VISIBLE);
            }
            if (activity.mProgressLayoutView != null && activity.mProgressLayoutView.getVisibility() != View.GONE) {
                activity.mProgressLayoutView.setVisibility(View.GONE);
            }
        }
    }
    @Override // com.sohu.app.play.IPlayListener
    public final void onChangeVideo(PlayData playData, boolean auto) {
    }
    @Override // com.sohu.app.play.IPlayListener
    public final void onPreparedVideoInfo(PlayData playData) {
    }
    @Override // com.sohu.app.play.IPlayListener
    public final void onPrepareChangRecommendVideo() {
    }
    @Override // com.sohu.app.play.IPlayListener
    public final void hasJumpHead() {
    }
    @Override // com.sohu.app.play.IPlayListener
    public final void onPrepareToPlay(long vid, long albumId, String name) {
    }
    @Override // com.sohu.app.play.IPlayListener
    public final void onSurfaceCreated() {
    }
}
