/*
 * Phone version of MobilePlayer that sizes its controller, ad and loading popups from the screen
 * and shows toasts for playback events. The constructor fixes a landscape window size from the
 * screen dimensions. setPlayerControlPopHeight measures the current host layout and stores the
 * status bar height in statusBar, which PhonePlayerPopHeightTask reuses after small play ends on
 * the detail page.
 */
package com.sohu.ltevideo.play;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.sohu.app.mobile.play.MobilePlayer;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.play.SohuVideoView;
import com.sohu.ltevideo.PlayActivity;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.SohuApplication;
import com.sohu.ltevideo.detail.VideoDetailActivity;
import com.sohu.ltevideo.widget.PlayControllerPopupWin;
import com.sohu.ltevideo.widget.PlayControllerPopupWinForAd;
import com.sohu.ltevideo.widget.PopwinVideoLoading;

public class PhonePlayer extends MobilePlayer {
    private static final String TAG = "PhonePlayer";
    int statusBar;

    public PhonePlayer(Context context, SohuVideoView sohuVideoView,
            int actionBarHeight, int tabMenuHeight, int screenType,
            int windowMode) {
        super(context, sohuVideoView, actionBarHeight, tabMenuHeight,
                screenType, windowMode);

        // The application comes from the host activity when there is one; otherwise mContext must
        // itself be the SohuApplication.
        SohuApplication application;
        if (hostActivity != null) {
            application = (SohuApplication) hostActivity.getApplication();
        } else {
            application = (SohuApplication) mContext;
        }

        // The window is always landscape: width is the longer screen side and height is the
        // shorter side minus the status bar, e.g. 1080x1920 with a 75 px bar gives 1920x1005.
        windowWidth = SohuApplication.mScreenWidth > SohuApplication.mScreenHeight ? SohuApplication.mScreenWidth
                : SohuApplication.mScreenHeight;
        windowHeight = SohuApplication.mScreenWidth > SohuApplication.mScreenHeight ? SohuApplication.mScreenHeight
                - application.getStatusBarHeight()
                : SohuApplication.mScreenWidth
                        - application.getStatusBarHeight();

        // A user IP limit value of 1 turns the flag on.
        isUserIplimit = ((SohuApplication) mContext).getUserIpLimit() == 1;
    }

    @Override
    protected void initMediaController(boolean isSmallPlay, long playTime) {
        mMediaController = new PlayControllerPopupWin(isSmallPlay,
                mPlayData.isFromUpload(), hostActivity, windowWidth,
                windowHeight, playTime);
        mMediaController.setSeriesListListener(new SeriesListItemClickListener(this));
    }

    @Override
    protected void initMediaControllerPopupWinForAd() {
        // Prefers the host activity as the popup context and gives up if neither context exists.
        Context context = null;
        if (hostActivity != null) {
            context = hostActivity;
        } else {
            context = mContext;
        }

        if (context == null) {
            return;
        }

        // 由于出现控件大小为 0 的问题，做以下的处理
        int width = mNewSohuVideoView.getWidth();
        // A view that is not laid out yet reports 0, so the small-player width is used instead.
        if (width <= 0) {
            width = smallWidth;
        }

        int height = mNewSohuVideoView.getHeight();
        if (height <= 0) {
            int statusBarHeight = 0;
            if (mContext != null && mContext instanceof SohuApplication) {
                statusBarHeight = ((SohuApplication) mContext)
                        .getStatusBarHeight();
            }
            // Falls back to the small-player height less the status bar, e.g. 600 - 50 = 550; the
            // bar is only subtracted when mContext is the SohuApplication.
            height = smallHeight - statusBarHeight;
        }

        mMediaControllerPopupWinForAd = new PlayControllerPopupWinForAd(
                context, sohuVideoViewParent, width, height);
    }

    @Override
    protected void initPopWinVideoLoading() {
        mPopwinVideoLoading = new PopwinVideoLoading(mContext,
                sohuVideoViewParent, windowWidth, windowHeight);
    }

    @Override
    protected void onJumpHead() {
        ToastTools.getToast(mContext,
                mContext.getString(R.string.help_you_jump_video_head)).show();
    }

    @Override
    protected void onLiveCompletion() {
        ToastTools.getToast(mContext,
                mContext.getString(R.string.live_none_msg), Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    protected void onNetProblem() {
        ToastTools
                .getToast(mContext, mContext.getString(R.string.net_problem))
                .show();
    }

    @Override
    protected void onNetworkPlayOn3gMsg() {
        ToastTools.getToast(mContext,
                mContext.getString(R.string.network_play_3g_msg),
                Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onVideoIplimit() {
        Toast.makeText(mContext,
                mContext.getApplicationContext().getString(R.string.no_authority),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    protected boolean setPlayerControlPopHeight() {
        int playerControlPopHeight = 0;
        int playerControlPopWidth = 0;

        boolean bReturn = false;
        // On the detail page the size comes from its root view, and on PlayActivity from the video
        // view's parent; any other host leaves both values at 0.
        if (hostActivity instanceof VideoDetailActivity) {
            View videoDetailRoot = ((VideoDetailActivity) hostActivity)
                    .getVideoDetailRoot();
            int videoDetailRootHeight = videoDetailRoot.getHeight();
            int videoDetailRootWidth = videoDetailRoot.getWidth();

            SohuApplication application;
            if (hostActivity != null) {
                application = (SohuApplication) hostActivity.getApplication();
            } else {
                application = (SohuApplication) mContext;
            }
            statusBar = application.getStatusBarHeight();

            // Without a known screenWidth both values stay 0 and the method returns false. A
            // landscape root gives root height minus status bar by screenWidth; a portrait root
            // gives screenWidth by root width minus status bar.
            if (this.screenWidth > 0) {

                if (videoDetailRootWidth > videoDetailRootHeight) {
                    statusBar = application.getStatusBarHeight();
                    playerControlPopHeight = videoDetailRootHeight
                            - statusBar;
                    playerControlPopWidth = this.screenWidth;
                } else {
                    statusBar = application.getStatusBarHeight();
                    playerControlPopHeight = this.screenWidth;
                    playerControlPopWidth = videoDetailRootWidth
                            - statusBar;
                }

            }
        } else if (hostActivity instanceof PlayActivity) {
            if (null != sohuVideoViewParent) {
                playerControlPopHeight = sohuVideoViewParent.getHeight();
                playerControlPopWidth = sohuVideoViewParent.getWidth();
            }
        }

        if (playerControlPopWidth > 0 && playerControlPopHeight > 0) {

            // The smaller side always goes first, so 1920 wide by 1005 high is passed as (1005,
            // 1920); the result is true only when both sides were positive.
            if (playerControlPopWidth > playerControlPopHeight) {
                mMediaController.setPlayerControlPopHeight(
                        playerControlPopHeight, playerControlPopWidth);
            } else {
                mMediaController.setPlayerControlPopHeight(
                        playerControlPopWidth, playerControlPopHeight);
            }
            bReturn = true;
        }

        return bReturn;

    }

    @Override
    public void setSmallPlay(boolean isSmallPlay) {
        super.setSmallPlay(isSmallPlay);
        // Leaving small play on the detail page posts a task 10 ms later to resize the controller
        // from the root view; the task returns early if the root still measures 0.
        if (!isSmallPlay && hostActivity instanceof VideoDetailActivity) {
            PhonePlayerPopHeightTask task = new PhonePlayerPopHeightTask(this);
            mHandler.postDelayed(task, 10);
        }
    }
}
