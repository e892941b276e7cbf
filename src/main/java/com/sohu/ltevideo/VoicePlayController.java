/*
 * Serves as the player's control-panel interface for the voice screen without drawing a panel of
 * its own: show, hide, seek steps and most notices are empty. Only three callbacks reach the
 * activity. Progress updates rewrite the time labels and seek bar, start and pause swap the
 * play-control icon, and the ad flag is copied into isPlayAd. Progress is written only while
 * mSohuVideoPlayer, which VoicePlayListener stores, is set and playing.
 */
package com.sohu.ltevideo;

import android.view.View;

import com.sohu.app.openapi.entity.Album;
import com.sohu.app.play.DefinitionType;
import com.sohu.app.play.IPlayController;
import com.sohu.app.play.PlayData;
import com.sohu.common.play.MediaPlayerControl;
import com.sohu.common.play.PlayerType;
import com.sohu.common.util.TimeFormatter;

import java.util.List;

final class VoicePlayController implements IPlayController {
    private VoiceActivity activity;

    VoicePlayController(VoiceActivity voiceActivity) {
        this.activity = voiceActivity;
    }
    /**
     * Always false, since this class never shows a panel.
     */
    @Override // com.sohu.app.play.IPlayController
    public final boolean isShowing() {
        return false;
    }
    @Override // com.sohu.app.play.IPlayController
    public final void show(int timeout) {
    }
    @Override // com.sohu.app.play.IPlayController
    public final void show() {
    }
    @Override // com.sohu.app.play.IPlayController
    public final void hide() {
    }
    @Override // com.sohu.app.play.IPlayController
    public final void onGetPlayerType(PlayerType playerType) {
    }
    @Override // com.sohu.app.play.IPlayController
    public final void setMediaPlayer(MediaPlayerControl mediaPlayerControl) {
    }
    @Override // com.sohu.app.play.IPlayController
    public final void setAnchorView(View view) {
    }
    @Override // com.sohu.app.play.IPlayController
    public final void goStep(int step, boolean byUser) {
    }
    @Override // com.sohu.app.play.IPlayController
    public final void backStep(int step, boolean byUser) {
    }
    /**
     * Example: position 45000 and duration 180000 write 45 and 180 to the labels after dividing by
     * 1000 and dropping the remainder, then set the seek bar to 4500000 / 180000 = 25.
     */
    @Override // com.sohu.app.play.IPlayController
    public final void updateProgress(int position, int duration) {
        if (activity.mSohuVideoPlayer != null && activity.mSohuVideoPlayer.isPlaying()) {
            activity.mPlayTimeTextView.setText(TimeFormatter.formatHoursMinutesSeconds(Long.valueOf(position / 1000)));
            activity.mTotalTimeTextView.setText(TimeFormatter.formatHoursMinutesSeconds(Long.valueOf(duration / 1000)));
            // The long cast keeps position * 100 from overflowing int once position passes
            // 21474836; a duration of 0 or less gives 0 instead of dividing by zero.
            int percent = duration > 0 ? (int) ((long) position * 100 / duration) : 0;
            activity.mSeekBar.setProgress(percent);
        }
    }
    @Override // com.sohu.app.play.IPlayController
    public final void onChangedDefinition(DefinitionType definitionType, List<DefinitionType> definitions) {
    }
    /**
     * Nothing is cleared on release; the icon and labels keep their last values.
     */
    @Override // com.sohu.app.play.IPlayController
    public final void onRelease() {
    }
    /**
     * While playing, the control shows the pause icon; this is skipped when the image view is
     * null.
     */
    @Override // com.sohu.app.play.IPlayController
    public final void onStart() {
        if (activity.mVoicePlaycontrolImageview != null) {
            activity.mVoicePlaycontrolImageview.setImageResource(R.drawable.btn_details_icon_pause);
        }
    }
    /**
     * While paused, the control shows the play icon; onStart sets the pause icon.
     */
    @Override // com.sohu.app.play.IPlayController
    public final void onPause() {
        if (activity.mVoicePlaycontrolImageview != null) {
            activity.mVoicePlaycontrolImageview.setImageResource(R.drawable.btn_details_icon_play);
        }
    }
    @Override // com.sohu.app.play.IPlayController
    public final void onUpdatePopup() {
    }
    @Override // com.sohu.app.play.IPlayController
    public final void onReachMaxPlayPosition(boolean reached) {
    }
    @Override // com.sohu.app.play.IPlayController
    public final void onUpdatePlayedAd(boolean playedAd) {
        activity.isPlayAd = playedAd;
    }
    @Override // com.sohu.app.play.IPlayController
    public final void onUpdateAlbum(Album album) {
    }
    @Override // com.sohu.app.play.IPlayController
    public final void onUpdateNewPlayData(PlayData playData) {
    }
    @Override // com.sohu.app.play.IPlayController
    public final void updateVolume() {
    }
    @Override // com.sohu.app.play.IPlayController
    public final void onDecodeTypeChange(boolean success, int oldType, int newType) {
    }
}
