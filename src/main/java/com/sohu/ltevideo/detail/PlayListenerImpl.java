/*
 * Receives the player's callbacks on the detail page and mirrors them into the activity: titles
 * and vids, loading and buffering indicators, errors as dialogs, completion and fee limits. It
 * also hands the created player and video view back to the activity, where HdSwitchCallback,
 * ProgressSeekListener and PlayControllerAdapter read mSohuVideoPlayer. Flags carry state between
 * callbacks: onChangeVideo sets isAutoChangeSeries, which onPreparedVideoInfo consumes, and
 * onResultGetFeeKey sets noFeePlayDuration, which PlayControllerAdapter.updateProgress reads. When
 * a played video belongs to another album, onPlayVid clears mBaseVideo and requests that album.
 */
package com.sohu.ltevideo.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sohu.app.DataProvider;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.play.IPlayListener;
import com.sohu.app.play.PlayData;
import com.sohu.app.play.PlayError;
import com.sohu.app.play.SohuVideoPlayer;
import com.sohu.common.play.IMediaPlayer;
import com.sohu.common.play.PlayerType;
import com.sohu.common.play.SohuVideoView;
import com.sohu.common.util.TimeFormatter;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.adapter.PlayRelativesAdapter;
import com.sohu.ltevideo.adapter.PlaySeriesAdapter;

/** Reacts to the player's events on the detail page. */
final class PlayListenerImpl implements IPlayListener {

    /**
     * Package-visible so ShowDialogRunnable can show dialogs on the activity.
     */
    final VideoDetailActivity activity;

    PlayListenerImpl(final VideoDetailActivity videoDetailActivity) {
        activity = videoDetailActivity;
    }

    @Override
    public final void onPlayVid(final long vid, final long subjectId,
            final String videoTitle) {
        new StringBuilder("Vid():").append(vid).append("Sid():").append(subjectId)
                .append("videoTitle :").append(videoTitle);
        // The title is stored only when the title view exists.
        if (activity.mVideoTitle != null) {
            activity.mVideoTitle.setText(videoTitle);
            activity.currentVideoTitle = videoTitle;
        }
        // A non-positive vid leaves mVid and the series tab unchanged.
        if (vid > 0) {
            activity.mVid.setLongValue(vid);
            if (activity.infoContainer != null
                    && activity.infoContainer instanceof SeriesTabContainer) {
                ((SeriesTabContainer) activity.infoContainer)
                        .setCurrentPlayId(vid);
            }
        }

        // Stays 0 when there is no base video or no subject id, or when the id fails to parse.
        long id = 0;
        if (activity.mBaseVideo != null && activity.mBaseVideo.getSubjectId() != null) {
            try {
                id = Long.parseLong(activity.mBaseVideo.getSubjectId());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // another album is playing now: load its data
        if (id != subjectId && subjectId >= 0) {
            // For example, base subject 100 and a reported subjectId of 200 request album 200; an
            // equal id or a negative subjectId requests nothing. mBaseVideo is cleared before the
            // request.
            String url = URLFactory.getUrlAlbum(Long.toString(subjectId));
            activity.mBaseVideo = null;
            DataProvider.getInstance().getOpenAPIDataWithContext(activity,
                    url, this.activity.mVideoDataListener2,
                    new AlbumTypeToken().getType(), true);
        }
    }

    /**
     * At most one source tags the play data, checked in this order: automatic change, manual
     * series change, manual related-video change. Each flag is reset once used, so it tags only
     * the next prepared video; when no flag is set, the channel id is left as it is.
     */
    @Override
    public final void onPreparedVideoInfo(final PlayData playData) {
        // tag the play data with the way the video was changed
        if (this.activity.isAutoChangeSeries) {
            // The id for an automatic change also depends on whether the page is in small-screen
            // mode.
            playData
                    .setChanelId(this.activity.isSmallScreen ? "1000060003"
                            : "1000070001");
            this.activity.isAutoChangeSeries = false;
        } else if (PlaySeriesAdapter.mIsManualChangeSeries) {
            playData.setChanelId("1000070004");
            PlaySeriesAdapter.mIsManualChangeSeries = false;
        } else if (PlayRelativesAdapter.mIsManualChangeRelationSeries) {
            playData
                    .setChanelId("1000070005");
            PlayRelativesAdapter.mIsManualChangeRelationSeries = false;
        }

    }

    /**
     * Hides the spinner and the loading image only while the spinner is still showing; then, if
     * auto full screen is on and the page is small-screen, clicks the fullscreen button so its own
     * handler runs.
     */
    @Override
    public final void onEndLoading() {
        if (activity.progress != null
                && activity.progress.getVisibility() != View.GONE) {
            activity.progress.setVisibility(View.GONE);
            ImageView loadingImageView = (ImageView) activity
                    .findViewById(R.id.video_detail_loading_imageview);
            loadingImageView.setVisibility(View.GONE);
        }
        if (activity.isAutoFullScreen && activity.isSmallScreen) {
            ImageView fullscreenImageView = (ImageView) activity
                    .findViewById(R.id.video_detail_fullscreen_imageview);
            fullscreenImageView.performClick();
        }
    }

    @Override
    public final void onStartedPlay() {

        if (activity.mSohuVideoPlayer != null) {
            int currentPlayTime = activity.mSohuVideoPlayer
                    .getCurrentPosition();
            int totalTime = activity.mSohuVideoPlayer.getDuration();

            activity.mCurrentPlayPositionText.setVisibility(TextView.GONE);
            activity.mTotalTime.setText(TimeFormatter.formatMinutesSeconds(
                    currentPlayTime)
                    + "/"
                    + TimeFormatter.formatMinutesSeconds(totalTime));
            // The controller is hidden after DISPLAY_TIMEOUT through the activity's handler.
            activity.mHandler.sendEmptyMessageDelayed(
                    VideoDetailActivity.MSG_HIDE_PLAY_CONTROLER,
                    VideoDetailActivity.DISPLAY_TIMEOUT);
        }

    }

    @Override
    public final void onBuffering(final IMediaPlayer mp, final int percent) {
        new StringBuilder("onBuffering percent:").append(percent);
        // The spinner appears only in small-play mode, while the no-play layout is hidden in every
        // case.
        if (activity.mPhonePlayer != null
                && activity.mPhonePlayer.isSmallPlay()) {
            if (activity.progress != null
                    && activity.progress.getVisibility() != View.VISIBLE) {
                activity.progress.setVisibility(View.VISIBLE);
            }
        }
        activity.mDontPlayVideoLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onStartLoading() {
        // Loading hides the playback and decoding-switch controls before the spinner may appear.
        if (activity.video_detail_playback_control_layout.getVisibility() == View.VISIBLE) {
            activity.video_detail_playback_control_layout
                    .setVisibility(View.GONE);
        }
        if (activity.video_detail_palyback_hd_switch_control_layout
                .getVisibility() == View.VISIBLE) {
            activity.video_detail_palyback_hd_switch_control_layout
                    .setVisibility(View.GONE);
        }

        if (activity.mPhonePlayer != null
                && activity.mPhonePlayer.isSmallPlay()) {
            if (activity.progress != null
                    && activity.progress.getVisibility() != View.VISIBLE) {
                activity.progress.setVisibility(View.VISIBLE);
            }
        }
        activity.mDontPlayVideoLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onBufferingOK(final IMediaPlayer mp) {
        // Same hiding as in onEndLoading, without the full-screen step.
        if (activity.progress != null
                && activity.progress.getVisibility() != View.GONE) {
            activity.progress.setVisibility(View.GONE);
            ImageView loadingImageView = (ImageView) activity
                    .findViewById(R.id.video_detail_loading_imageview);
            loadingImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCompletion(final boolean isAllowFreeLook) {
        // Resets the page for the next video: no auto full screen, no ad filtering, and a play
        // record time of 0.
        activity.playComplete = true;
        activity.isAutoFullScreen = false;
        activity.isFilterAdvert = false;
        activity.mPlayRecordTime = 0;
        activity.reInitPage(true);
        activity.mChannel.prepare();
        // The record order follows the finished play data when it is positive; otherwise it
        // restarts at 1.
        if (activity.mPlayData != null && activity.mPlayData.getPlayOrder() > 0) {
            activity.mPlayRecordOrder = activity.mPlayData.getPlayOrder();
        } else {
            activity.mPlayRecordOrder = 1;
        }
    }

    @Override
    public final void onError(final PlayError playerError) {
        // Each known error maps to its own dialog, and any other error gets the generic
        // DIALOG_ERROR.
        switch (playerError) {
        case SOHU_VIDEO_NETWORK_ERROR:
            activity.safeShowDialog(VideoDetailActivity.DIALOG_ERROR_NET);

            break;
        case SOHU_VIDEO_EMPTY_M3U8_ERROR:
            activity.safeShowDialog(VideoDetailActivity.DIALOG_ERROR_M3U8);
            break;
        case PLAY_LOCAL_FILE_ERROR:
            activity.safeShowDialog(VideoDetailActivity.DIALOG_ERROR_SDCARD);
            break;

        case ERROR_GET_INFO_FAIL:
            // Shown after a 500 ms delay through ShowDialogRunnable rather than at once.
            activity.mHandler.postDelayed(new ShowDialogRunnable(this), 500L);
            break;
        case ERROR_NO_SUPPORT_VIDEO:
            activity.safeShowDialog(VideoDetailActivity.DIALOG_NOSUPPORT_ONLY_HIGHDEFINITION_MSG);
            break;
        default:
            activity.safeShowDialog(VideoDetailActivity.DIALOG_ERROR);
            break;
        }
    }

    @Override
    public final void on3GAlert() {
        new StringBuilder("on3GAlert tryUse3G = ").append(activity.tryUse3G);
        // tryUse3G is one-shot: when set, it is cleared and playback continues without asking;
        // otherwise the 3G alert dialog is shown.
        if (activity.tryUse3G) {
            activity.tryUse3G = false;
            activity.resetPlayRecordTimeWhenNeed();
            activity.checkPlayBack();
        } else {
            activity.safeShowDialog(VideoDetailActivity.DIALOG_3G_ALERT);
        }
    }

    @Override
    public final void hasJumpHead() {
    }

    @Override
    public final void onCreateSohuVideoPlayer(SohuVideoPlayer player) {
        // Stored so the other listeners can reach the player; they null-check it because it may
        // not exist yet.
        activity.mSohuVideoPlayer = player;
    }

    @Override
    public final void onAfterReInitSohuVideoView(SohuVideoView videoView) {
        activity.mVideoView = videoView;
    }

    @Override
    public final void onSeekComplete(final IMediaPlayer mp) {
    }

    @Override
    public final void onSurfaceCreated() {

    }

    @Override
    public final void onChangeVideo(PlayData videoData, boolean isAuto) {
        // Only automatic changes are flagged here; manual ones are tagged through the adapters'
        // own flags in onPreparedVideoInfo.
        if (isAuto) {
            activity.isAutoChangeSeries = true;
        }
    }

    @Override
    public final void onReportCatonInfo(String cateInfo) {
    }

    @Override
    public final void onMobileLimit(String ext, String partner) {

    }

    @Override
    public final void onStartLoadUrl() {

    }

    @Override
    public final void onIplimit() {

    }

    @Override
    public final void onPrepared(IMediaPlayer mediaPlayer,
            boolean haveAdvertising) {

        activity.isPlaying = haveAdvertising;
        activity.mDontPlayVideoLayout.setVisibility(View.GONE);
        LinearLayout progressLayout = (LinearLayout) activity
                .findViewById(R.id.video_detail_progress_layout);
        progressLayout.setVisibility(View.GONE);

        // The playback area turns black once the video is prepared.
        final int BCG_COLOR = activity.getResources().getColor(
                R.color.black);
        activity.mVideoDetailPlaybackLayout.setBackgroundColor(BCG_COLOR);

        // With no phone player, or in small-play mode, the channel is prepared and non-preloadable
        // channels lose their time texts and seek bar before the controller is shown; the loading
        // image is hidden on both branches.
        if (activity.mPhonePlayer == null
                || activity.mPhonePlayer.isSmallPlay()) {
            activity.mChannel.prepare();
            if (!activity.mChannel.isPreloadable()) {
                TextView totalPlayTime = (TextView) activity
                        .findViewById(R.id.video_detail_play_total_time_textview);
                totalPlayTime.setVisibility(View.GONE);
                TextView currentPlayTime = (TextView) activity
                        .findViewById(R.id.video_detail_play_current_time_textview);
                currentPlayTime.setVisibility(View.GONE);
                SeekBar seekBar = (SeekBar) activity
                        .findViewById(R.id.video_detail_seekbar);
                seekBar.setVisibility(View.GONE);
            }
            activity.showPlayController();

            ImageView loadingImageView = (ImageView) activity
                    .findViewById(R.id.video_detail_loading_imageview);
            loadingImageView.setVisibility(View.GONE);
        } else {
            ImageView loadingImageView = (ImageView) activity
                    .findViewById(R.id.video_detail_loading_imageview);
            loadingImageView.setVisibility(View.GONE);
        }
        if (activity.mPhonePlayer != null) {
            // The ad position is reset to the detail ad layout's height only while that layout is
            // visible.
            if (activity.advertlLayoutDetail.getVisibility() == View.VISIBLE) {
                activity.mPhonePlayer.resetAdvertPosition(activity.advertlLayoutDetail
                        .getHeight());
            }

            SohuVideoPlayer sohuVideoPlayer = activity.mPhonePlayer.getSohuVideoPlayer();
            // Ad filtering is switched off, and the off state is pushed to the player when one
            // exists.
            activity.isFilterAdvert = false;
            if (sohuVideoPlayer != null) {
                sohuVideoPlayer.setFilterAd(activity.isFilterAdvert);
            }
        }
    }

    /**
     * Sets noFeePlayDuration in milliseconds only for the system player with play data, a fee
     * video and isOut false; for example, 6 free minutes give 360000. Every other case sets -1,
     * which updateProgress reads as no limit.
     */
    @Override
    public final void onResultGetFeeKey(boolean isOut,
            PlayerType playerType) {
        // only the system player limits paid videos to a free preview
        if (playerType == PlayerType.SYS_PLAYER) {
            if (activity.mPlayData == null) {
                activity.noFeePlayDuration = -1;
            } else {
                if (!isOut && activity.mPlayData.isFee()) {
                    activity.noFeePlayDuration = activity.mPlayData
                            .getNoFeePlayTime() * 1000 * 60;
                } else {
                    activity.noFeePlayDuration = -1;
                }
            }
        } else {
            activity.noFeePlayDuration = -1;
        }
    }

    @Override
    public final void onPrepareToPlay(long vid, long albumId, String videoTitle) {

    }

    @Override
    public final void onPrepareChangRecommendVideo() {

    }

    /**
     * Continues with the first related video only when the tab stored under key "3" is a
     * RelativeTabContainer; otherwise nothing happens.
     */
    @Override
    public final void onContinueWithRelative() {
        DetailTab relativeDetailTab = activity.mTabViewMap
                .get(String.valueOf(3));
        if (relativeDetailTab instanceof RelativeTabContainer) {
            activity.mActionHandler.onAction(((RelativeTabContainer) relativeDetailTab)
                    .getFirstRelativeIntent());
            return;
        }
    }

}
