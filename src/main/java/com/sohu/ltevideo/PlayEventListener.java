/*
 * Reacts to player events on behalf of PlayActivity; most callbacks are left empty. It handles the
 * mobile-network alert and resets per-play flags once a video is prepared. It also tags the next
 * video's channel id from one-shot change flags and maps player errors to activity dialogs.
 * Completion either continues with the album list or finishes the activity. onChangeVideo sets
 * isAutoChangeSeries, and onPreparedVideoInfo later reads and clears it, so the two must run in
 * that order for a change to be tagged as automatic.
 */
package com.sohu.ltevideo;

import android.view.WindowManager;

import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.play.IPlayListener;
import com.sohu.app.play.PlayData;
import com.sohu.app.play.PlayError;
import com.sohu.app.play.SohuVideoPlayer;
import com.sohu.common.play.IMediaPlayer;
import com.sohu.common.play.PlayerType;
import com.sohu.common.play.SohuVideoView;
import com.sohu.ltevideo.adapter.PlayLocalVideoSeriesAdapter;
import com.sohu.ltevideo.adapter.PlayRelativesAdapter;
import com.sohu.ltevideo.adapter.PlaySeriesAdapter;

final class PlayEventListener implements IPlayListener {
    /**
     * Package-visible so that the delayed dialog tasks can reach the activity through this
     * listener.
     */
    final PlayActivity activity;
    
    PlayEventListener(PlayActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCreateSohuVideoPlayer(SohuVideoPlayer player) {
    }

    @Override
    public void onPlayVid(long vid, long sid, String tvName) {
    }

    @Override
    public void onPrepareToPlay(long vid, long sid, String tvName) {
    }

    @Override
    public void on3GAlert() {
        // tryUse3G is a one-shot pass: the first alert after it is set continues playback and
        // clears it, and the next alert shows the dialog.
        if (activity.tryUse3G) {
            activity.tryUse3G = false;
            activity.resetPlayRecordTimeWhenNeed();
            activity.checkPlayBack();
        } else {
            activity.safeShowDialog(PlayActivity.DIALOG_3G_ALERT);
        }
    }

    @Override
    public void onStartedPlay() {
    }

    @Override
    public void onStartLoading() {
    }

    @Override
    public void onEndLoading() {
    }

    @Override
    public void onBuffering(IMediaPlayer mp, int percent) {
    }

    @Override
    public void onBufferingOK(IMediaPlayer mp) {
    }

    @Override
    public void onPrepared(IMediaPlayer mp, boolean isForceFullScreen) {
        if (isForceFullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // These display flags are cleared for each newly prepared video, so their prompts can
        // appear again.
        activity.mSmsHasDisplay = false;
        activity.mOrderHasDisplay = false;
        activity.mApnHasDisplay = false;
        activity.isFilterAdvert = false;
        // mPhonePlayer must be non-null here, because only the inner player is null-checked.
        SohuVideoPlayer sohuVideoPlayer = activity.mPhonePlayer.getSohuVideoPlayer();
        if (sohuVideoPlayer != null) {
            sohuVideoPlayer.setFilterAd(activity.isFilterAdvert);
        }
    }

    @Override
    public void onPreparedVideoInfo(PlayData dataToPlay) {
        // Priority is automatic change first, then a manual series change, then a local preloaded
        // video, then a related video. Each flag is cleared after use, so it tags only one video.
        // If no flag is set, the channel id is left untouched.
        if (activity.isAutoChangeSeries) {
            dataToPlay.setChanelId("1000070001");
            activity.isAutoChangeSeries = false;
        } else {
            // These flags are static on the adapters, so they are shared by every instance and
            // cleared here rather than by the adapter.
            if (PlaySeriesAdapter.mIsManualChangeSeries) {
                dataToPlay.setChanelId("1000070004");
                PlaySeriesAdapter.mIsManualChangeSeries = false;
            } else if (PlayLocalVideoSeriesAdapter.mIsManualChangePreloadVideo) {
                dataToPlay.setChanelId("1000070004");
                PlayLocalVideoSeriesAdapter.mIsManualChangePreloadVideo = false;
            } else if (PlayRelativesAdapter.mIsManualChangeRelationSeries) {
                dataToPlay.setChanelId("1000070005");
                PlayRelativesAdapter.mIsManualChangeRelationSeries = false;
            }
        }
    }

    @Override
    public void onError(PlayError error) {
        // The get-info failure and the local-file error are shown 500 after being posted to the
        // handler, through tasks; the other errors open a dialog at once.
        if (error == PlayError.ERROR_GET_INFO_FAIL) {
            activity.mHandler.postDelayed(new ShowPlayDialogTask(this), 500);
        } else if (error == PlayError.ERROR_NO_SUPPORT_VIDEO) {
            activity.safeShowDialog(PlayActivity.DIALOG_NOSUPPORT_ONLY_HIGHDEFINITION_MSG);
        } else if (error == PlayError.PLAY_LOCAL_FILE_ERROR) {
            activity.mHandler.postDelayed(new ShowLocalFileErrorTask(this), 500);
        } else if (error == PlayError.SOHU_VIDEO_PREPARE_ERROR) {
            activity.safeShowDialog(PlayActivity.DIALOG_ERROR);
        } else if (error == PlayError.SOHU_VIDEO_NETWORK_ERROR) {
            activity.safeShowDialog(PlayActivity.DIALOG_ERROR_NET);
        } else if (error == PlayError.SOHU_VIDEO_EMPTY_M3U8_ERROR) {
            activity.safeShowDialog(PlayActivity.DIALOG_ERROR_M3U8);
        } else {
            activity.safeShowDialog(PlayActivity.DIALOG_ERROR);
        }

    }

    @Override
    public void onCompletion(boolean isContinue) {
        if (isContinue) {
            // Continuing needs a network connection; without one, the activity finishes just as
            // when continuing is not requested.
            if (NetTools.checkNetworkAvalible(activity.getApplicationContext())) {
                activity.getAlbumVideoList();
            } else {
                activity.finish();
            }
        } else {
            activity.finish();
        }
    }

    @Override
    public void onContinueWithRelative() {
    }

    @Override
    public void onMobileLimit(String state, String button) {
    }

    @Override
    public void onIplimit() {
    }

    @Override
    public void onReportCatonInfo(final String info) {
    }

    @Override
    public void onSurfaceCreated() {
    }

    @Override
    public void hasJumpHead() {
    }

    @Override
    public void onStartLoadUrl() {
    }

    @Override
    public void onChangeVideo(PlayData dataToPlay, boolean isAutoChangeSeries) {
        // A false value does not clear the flag; only onPreparedVideoInfo clears it.
        if (isAutoChangeSeries) {
            activity.isAutoChangeSeries = true;
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
    }

    @Override
    public void onResultGetFeeKey(boolean isSecond, PlayerType playerType) {
    }

    @Override
    public void onAfterReInitSohuVideoView(SohuVideoView sohuVideoView) {
        // Keeps the activity pointed at the current video view after the player re-creates it,
        // since SurfaceCallback reads sizes from this field.
        activity.sohuVideoView = sohuVideoView;
    }

    @Override
    public void onPrepareChangRecommendVideo() {
    }

}
