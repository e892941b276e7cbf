/*
 * Connects an advert SDK to the page's MobilePlayer for pre-roll adverts. initAdPlayer builds a
 * loader, requestOad asks it for adverts, onAdsManagerLoaded keeps the returned manager and hands
 * it this object, and a LOADED event then starts that manager. The IVideoAdPlayer methods play the
 * advert in the shared video player: loadAd stores the url and start position, and playAd plays
 * it. This class passes end, pause, resume, click and buffering events on to the registered
 * callbacks. A timeout message on the player's handler counts down the remaining advert time
 * across pauses, and each finish, error or missing url returns control through
 * mPlayer.onAdvertFinished.
 */
package com.sohu.app.mobile.play;

import android.os.Message;
import android.text.TextUtils;

import com.sohu.app.ads.sdk.SdkFactory;
import com.sohu.app.ads.sdk.exception.SdkException;
import com.sohu.app.ads.sdk.iterface.IAdErrorEventListener;
import com.sohu.app.ads.sdk.iterface.IAdEvent;
import com.sohu.app.ads.sdk.iterface.IAdEventListener;
import com.sohu.app.ads.sdk.iterface.IAdsLoadedError;
import com.sohu.app.ads.sdk.iterface.IAdsLoadedListener;
import com.sohu.app.ads.sdk.iterface.ILoadedEvent;
import com.sohu.app.ads.sdk.iterface.ILoader;
import com.sohu.app.ads.sdk.iterface.IManager;
import com.sohu.app.ads.sdk.iterface.ITrackingEvent;
import com.sohu.app.ads.sdk.iterface.IVideoAdPlayer;
import com.sohu.app.ads.sdk.iterface.IVideoAdPlayerCallback;
import com.sohu.app.ads.sdk.model.VideoProgressUpdate;
import com.sohu.app.ads.sdk.res.Const;
import com.sohu.app.constants.UserConstants;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.logsystem.LoggerUtil;
import com.sohu.app.openapi.entity.AdvertisesSwitch;
import com.sohu.app.play.PlayData;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告SDK播放器: 加载、播放广告, 并在广告播放时处理超时倒计时
 */
public class AdSdkPlayer implements IAdErrorEventListener, IAdEventListener, IAdsLoadedListener, IVideoAdPlayer {
    /**
     * Set by initAdPlayer and cleared by destory.
     */
    SdkFactory factory;
    ILoader mLoader;
    public static final String TAG = "AdSdkPlayer";
    /**
     * 页面中实例化的播放器对象
     */
    final MobilePlayer mPlayer;
    /**
     * 广告播放状态,分别为停止,播放,暂停
     */
    private final int STATE_STOPPED = 1, STATE_PLAYING = 2, STATE_PAUSED = 3;
    /**
     * 当前广告的播放url地址
     */
    private String playUrl;
    /**
     * 标示是从第几毫秒(ms)开始播放
     */
    private int startPostion;
    /**
     * 记录当前广告播放次数
     */
    private int playCount = 0;
    /**
     * 是否已经加载sdk加载初始化完成
     */
    boolean hasInit = false;

    /**
     * 广告播放状态
     */
    private int mAdvertPlayState = STATE_STOPPED;

    /**
     * 广告播放完成, 出错 ,  广告超时的回调接口
     */
    private final List<IVideoAdPlayerCallback> adCallbacks = new ArrayList<IVideoAdPlayerCallback>(1);

    /**
     * Null until onAdsManagerLoaded runs; the LOADED case in onAdEvent calls start on it directly.
     */
    private IManager adsManager;


    public AdSdkPlayer(final MobilePlayer player) {
        mPlayer = player;
    }

    @Override
    public void addCallback(final IVideoAdPlayerCallback callback) {
        adCallbacks.add(callback);
    }

    /**
     * 广告超时剩余时长(ms)
     */
    private long delayTimeOut = AdvertisesSwitch.OAD_ADVERT_TIME;
    /**
     * Wall-clock time when the countdown last started or stopped; stopOADTimeOut subtracts the
     * time elapsed since then from delayTimeOut.
     */
    private long startTimeOutTime = 0;
    /**
     * When true, the next startOADTimeOut first restores the full OAD_ADVERT_TIME budget.
     */
    private boolean isFirstBegin = false;

    /**
     * 开始广告超时倒计时
     */
    public void startOADTimeOut() {
        //  first
        if (isFirstBegin) {
            delayTimeOut = AdvertisesSwitch.OAD_ADVERT_TIME;
            isFirstBegin = false;
        }
        // 记录上一次开始计时时间
        startTimeOutTime = System.currentTimeMillis();
        // Example: with 15000 ms left, stopping after 6000 ms leaves 9000 ms, and the next start
        // posts MSG_ADVERT_TIME_OUT 9000 ms later. Once the remaining time reaches zero or below,
        // no message is posted at all.
        if (delayTimeOut > 0) {
            // 超时后通知播放器
            final Message message = mPlayer.mHandler.obtainMessage(MobilePlayer.MSG_ADVERT_TIME_OUT);
            mPlayer.mHandler.sendMessageDelayed(message, delayTimeOut);
        }
    }

    /**
     * 暂停销毁OAD动作 , 用与广告暂停,销毁等
     */
    public void stopOADTimeOut() {
        // 1.获取当前时间
        final long curTime = System.currentTimeMillis();
        // 2.获取时间差
        final long delayDur = curTime - startTimeOutTime;
        // 3.用原delayTimeOut值减去时间差
        delayTimeOut -= delayDur;
        // 4.保留本次时间
        startTimeOutTime = curTime;
        // 5.移除handler动作

        mPlayer.mHandler.removeMessages(MobilePlayer.MSG_ADVERT_TIME_OUT);
    }

    /**
     * Sets the SDK's shared clicked flag and freezes the countdown, so no timeout message is
     * pending, before telling each callback about the click.
     */
    public void advertClick() {
        // 1.设置广告以被点击
        Const.adClicked = true;
        // 2.停止广告超时动作
        stopOADTimeOut();
        for (final IVideoAdPlayerCallback c : adCallbacks) {
            c.adClicked();
        }
    }

    /**
     * Counts the finished advert and notifies the callbacks by index, skipping null entries. The
     * state is set to stopped only after they have been told.
     */
    public void endAdvert() {
        playCount++;

        // 通知广告播放结束
        for (int i = 0; i < adCallbacks.size(); i++) {
            final IVideoAdPlayerCallback callback = adCallbacks.get(i);
            if (callback != null) callback.onEnded();
        }
        mAdvertPlayState = STATE_STOPPED;
    }

    /**
     * Tears down the manager and loader, forgets the callbacks and resets the counters and the
     * clicked flag; stopOADTimeOut also removes any pending timeout message. With mLoader null
     * afterwards, requestOad finishes the advert at once until initAdPlayer runs again.
     */
    private void destory() {
        factory = null;
        if (adsManager != null) {
            adsManager.destroy();
            adsManager = null;
        }
        if (mLoader != null) {
            mLoader.destory();
            mLoader = null;
        }
        if (adCallbacks != null) {
            adCallbacks.clear();
        }
        playCount = 0;
        hasInit = false;
        Const.adClicked = false;
        // 2.移除暂停OAD倒计时
        stopOADTimeOut();
        mAdvertPlayState = STATE_STOPPED;
    }

    @Override
    public int getCurrentPos() {
        // Reports 0 when there is no video player.
        return mPlayer.mSohuVideoPlayer != null ? mPlayer.mSohuVideoPlayer.getCurrentPosition() : 0;
    }


    @Override
    public VideoProgressUpdate getProgress() {
        final int duration = mPlayer.mSohuVideoPlayer != null ? mPlayer.mSohuVideoPlayer.getDuration() : 0;
        VideoProgressUpdate videoProgressUpdate;
        // A non-positive duration is reported as not ready rather than as a zero-length progress,
        // and so is the video's once the player has left the advert (one that failed to play).
        if (duration <= 0 || !mPlayer.mSohuVideoPlayer.isPlayingAd()) {
            videoProgressUpdate = VideoProgressUpdate.VIDEO_TIME_NOT_READY;
        } else {
            final int currentPosition = mPlayer.mSohuVideoPlayer != null ?//
                    mPlayer.mSohuVideoPlayer.getCurrentPosition() : 0;
            // Example: 3000 ms into a 15000 ms advert this reports (3000, 15000).
            videoProgressUpdate = new VideoProgressUpdate(currentPosition, duration);
        }
        return videoProgressUpdate;
    }


    /**
     * 初始化广告播放器
     */
    public void initAdPlayer() {
        // This object listens for both load results and load errors. If the SDK throws, the stack
        // trace is printed and hasInit stays false.
        try {
            factory = SdkFactory.getInstance();
            mLoader = factory.createAdsLoader(mPlayer.mContext);
            mLoader.setDeviceType(1);
            mLoader.addAdsLoadedListener(this);
            mLoader.addAdErrorListener(this);
            hasInit = true;
        } catch (final SdkException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告是否有暂停状态
     *
     * @return true : 广告播放暂停 |  false : 广告未暂停
     */
    public boolean isPause() {
        return mAdvertPlayState == STATE_PAUSED;
    }

    @Override
    public void loadAd(final String url) {
        // Plays from position 0.
        loadAd(url, 0);
    }

    /**
     * Only records the url and start position; nothing plays until playAd. Clearing the clicked
     * flag keeps a click on an earlier advert from carrying over.
     */
    @Override
    public void loadAd(final String url, final int postion) {
        playUrl = url;
        startPostion = postion;
        if (Const.adClicked) Const.adClicked = false;
    }

    @Override
    public void onAdClickEvent(final String url) {
    }

    @Override
    public void onAdEvent(final IAdEvent event) {
        new StringBuilder().append("onAdEvent ").append(event.getType());
        // LOADED starts the manager kept by onAdsManagerLoaded. Completion, play timeout and error
        // all hand control back to the main video.
        switch (event.getType()) {
            case LOADED:
                adsManager.start();
                break;
            case ALL_ADS_COMPLETED:
                mPlayer.onAdvertFinished();
                break;
            case PLAYTIMEOUT:
                // 播放超时, 结束广告
                mPlayer.onAdvertFinished();
                break;
            case ERROR:
                mPlayer.onAdvertFinished();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdPlayTime(final int curPos) {

        // Only while the video plays: shows the advert controller popup if it is hidden (full size
        // unless in small-play mode), then moves its progress to curPos.
        if (mPlayer.mSohuVideoPlayer != null
                && mPlayer.mSohuVideoPlayer.isPlaying()
                && mPlayer.mMediaControllerPopupWinForAd != null) {

            if (!mPlayer.mMediaControllerPopupWinForAd.isShowing()) {
                mPlayer.mMediaControllerPopupWinForAd.show(!mPlayer.isSmallPlay);
            }
            mPlayer.mMediaControllerPopupWinForAd.updatePlayProgress(curPos);
        }
    }

    @Override
    public void onAdsLoadedError(final IAdsLoadedError error) {
        new StringBuilder().append("onAdsLoadedError :: type : ").append(error.getErrorType())
                .append(" , error : ").append(error.getErrorMessage());
        // 广告加载出错 , 强制结束广告
        mPlayer.onAdvertFinished();
    }

    @Override
    public void onAdsManagerLoaded(final ILoadedEvent event) {
        // The manager receives this object as its IVideoAdPlayer.
        adsManager = event.getAdsManager();
        adsManager.init(this);
    }

    /**
     * Unlike pauseAd, this leaves the play state and the callbacks alone; it only sets the clicked
     * flag and freezes the countdown.
     */
    public void onAdvertPause() {
        //1.设置广告以点击
        Const.adClicked = true;
        // 2.停止OAD超时
        stopOADTimeOut();
    }

    @Override
    public void onBufferedComplete() {
        // Passes the video player's buffering completion on to every callback.
        for (final IVideoAdPlayerCallback c : adCallbacks) {
            c.onBufferedComplete();
        }
    }

    @Override
    public void onImpressEvent(final ITrackingEvent event) {
        new StringBuilder().append("onImpressEvent :: ").append(event.getTrackingType());
    }

    @Override
    public void pauseAd() {
        // Callbacks hear onPause before the countdown freezes. resumeAd does not restart the
        // countdown, so startOADTimeOut has to be called separately to continue it with the
        // remaining time.
        for (final IVideoAdPlayerCallback c : adCallbacks) {
            c.onPause();
        }
        stopOADTimeOut();
        // 2.广告播放状态设置为暂停
        mAdvertPlayState = STATE_PAUSED;
    }

    /**
     * 无广告地址或无视频播放器时, 结束广告
     */
    @Override
    public void playAd() {
        // The literal string "null" is treated like an empty url. When a url is present and the
        // video player exists, the advert plays in it from startPostion and the timeout starts.
        if (!TextUtils.isEmpty(playUrl) && !"null".equals(playUrl)) {
            if (mPlayer.mSohuVideoPlayer == null) {
                // 如果视频播放器为空 , 则视频无法播放 , 不进行广告判断
                mPlayer.onAdvertFinished();
                return;
            }
            // The start position is set before playHeadAd, so the advert begins at startPostion (0
            // when the one-argument loadAd was used).
            mPlayer.mSohuVideoPlayer.setStartAdPosition(startPostion);
            mPlayer.mSohuVideoPlayer.playHeadAd(playUrl);
            mAdvertPlayState = STATE_PLAYING;
            startOADTimeOut();
        } else {
            // 强制隐藏广告, 显示视频
            mPlayer.onAdvertFinished();
            return;
        }
    }

    @Override
    public boolean playing() {
        return mPlayer.mSohuVideoPlayer != null ? mPlayer.mSohuVideoPlayer.isPlaying() : false;
    }

    public void release() {
        // Any exception during teardown is printed and swallowed, so the caller carries on even if
        // part of the state was not reset.
        try {
            destory();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void removeCallback(final IVideoAdPlayerCallback callback) {
        adCallbacks.remove(callback);
    }

    /**
     * Asks the SDK loader (see initAdPlayer) for the pre-roll adverts of the current video; the
     * answer comes to onAdsManagerLoaded or onAdsLoadedError. Without a loader the video plays.
     */
    public void requestOad() {
        final SohuUser user = UserConstants.getInstance().getUser();
        String vu = "";
        // vu carries the passport only for a VIP user and stays empty otherwise; source is the
        // channel id and wt the network type from LoggerUtil.
        if (user != null && user.isVipUser()) {
            vu = user.getPassport();
        }
        //频道Id
        final PlayData data = mPlayer.mPlayData;
        final String query = "vu=" + vu + "&source=" + data.getChanelId() + "&wt=" + LoggerUtil.getNetworkWebType();
        // The advert url comes from the play data's category, sid, duration, area and vid, with an
        // empty fourth argument; the query string goes to the loader separately.
        final String url = URLFactory.getAdvertUrl(URLFactory.ADVERT_OAD, data.getCateCode(), data.getSid(), "",
                data.getDuration(), data.getAreaId(), data.getVid());
        if (mLoader != null) {
            mLoader.requestAds(url, query);
        } else {
            mPlayer.onAdvertFinished();
        }
    }

    /**
     * Resets only the play state; the countdown, callbacks and play count are kept.
     */
    public void reset() {
        mAdvertPlayState = STATE_STOPPED;
    }

    @Override
    public void resumeAd() {
        for (final IVideoAdPlayerCallback c : adCallbacks) {
            c.onResume();
        }

        // Only the state and the callbacks change here; the countdown stays frozen.
        mAdvertPlayState = STATE_PLAYING;
    }

    @Override
    public void stopAd() {
        // Releases the whole video player shared with MobilePlayer, if one exists.
        if (mPlayer.mSohuVideoPlayer != null)
            mPlayer.mSohuVideoPlayer.release();
    }
}
