package com.sohu.app.mobile.play;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.appHelper.netHelper.NewNetworkInfoObservable;
import com.sohu.app.constants.UserConstants;
import com.sohu.app.database.impl.PlayHistoryAccess;
import com.sohu.app.entity.PlayHistory;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.flows.VideoPlayFlow;
import com.sohu.app.flows.VideoPlayParam;
import com.sohu.app.mobile.detail.IntentResolver;
import com.sohu.app.mobile.utils.SettingsOfPlayUtil;
import com.sohu.app.openapi.entity.AdvertisesSwitch;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.app.play.DefinitionType;
import com.sohu.app.play.IPlayController;
import com.sohu.app.play.IPlayListener;
import com.sohu.app.play.PlayData;
import com.sohu.app.play.PlayDataUtil;
import com.sohu.app.play.PlayerSelector;
import com.sohu.app.play.SohuVideoPlayer;
import com.sohu.app.play.UrlType;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.common.play.PlayerType;
import com.sohu.common.play.SohuVideoView;
import com.sohu.player.SohuMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * A screen's player: it builds the SohuVideoPlayer on the given view, relays its events to the
 * screen's IPlayListener (see MobilePlayListener), and owns the popups around the video: the
 * full-screen controller (mMediaController), the advert countdown and the loading popup. In the
 * small window the screen's own IPlayController drives the video; full screen, mMediaController
 * does. It also watches the network while playing and keeps the local play history.
 */
public abstract class MobilePlayer {

	/**
	 * Posted by AdSdkPlayer when the advert may play no longer.
	 */
	static final int MSG_ADVERT_TIME_OUT = 19;
	/**
	 * Posted each second while a preview limit holds in the float window (see checkPreview).
	 */
	static final int MSG_CHECK_PREVIEW = 20;

	/**
	 * The activity the player lives in; null in the float window.
	 */
	public final Activity hostActivity;
	protected final Context mContext;
	protected final Handler mHandler = new MobilePlayerHandler(this);
	protected PlayData mPlayData;
	protected SohuVideoView mNewSohuVideoView;
	protected final ViewGroup sohuVideoViewParent;
	/**
	 * Full-screen size.
	 */
	protected int windowWidth;
	protected int windowHeight;
	/**
	 * Small-window size (0 when there is none).
	 */
	protected final int smallWidth;
	protected final int smallHeight;
	/**
	 * Width last given to resetScreenMeasure.
	 */
	protected int screenWidth;
	protected boolean isUserIplimit;
	protected boolean isSmallPlay = true;
	public MobilePlayController mMediaController;
	protected MobilePlayADController mMediaControllerPopupWinForAd;
	protected PopupWindow mPopwinVideoLoading;
	protected SohuVideoPlayer mSohuVideoPlayer;
	/**
	 * Plays the ads SDK's pre-roll in mSohuVideoPlayer (see play).
	 */
	final AdSdkPlayer mAdSdkPlayer = new AdSdkPlayer(this);

	IPlayListener mIPlayListener;
	private IPlayController mIPlayController;
	private IntentResolver mIntentResolver;
	private DefinitionType mDefinitionType;
	private boolean isUserPresent = true;
	private boolean noNotifyG2G3;
	/**
	 * Free preview length (ms) of a paid video without a fee key, -1 for no limit.
	 */
	private int mNoFeePlayDuration = -1;
	/**
	 * Album whose episodes the full-screen controller lists (see loadSeries), -1 for none.
	 */
	private long mSeriesSid = -1;
	private int mMeasureWidth;
	private int mMeasureHeight;
	private int mNetState;
	private final Observer mNetworkObserver = new NetworkChangeObserver(this);

	public MobilePlayer(Context context, SohuVideoView sohuVideoView, int windowWidth, int windowHeight,
			int smallWidth, int smallHeight) {
		hostActivity = context instanceof Activity ? (Activity) context : null;
		mContext = context.getApplicationContext();
		mNewSohuVideoView = sohuVideoView;
		sohuVideoViewParent = (ViewGroup) sohuVideoView.getParent();
		this.windowWidth = windowWidth;
		this.windowHeight = windowHeight;
		this.smallWidth = smallWidth;
		this.smallHeight = smallHeight;
		screenWidth = windowWidth;
	}

	/**
	 * Builds the full-screen controller into mMediaController.
	 */
	protected abstract void initMediaController(boolean isFromLocalVideo, long sid);

	protected abstract void initMediaControllerPopupWinForAd();

	protected abstract void initPopWinVideoLoading();

	protected abstract void onJumpHead();

	protected abstract void onLiveCompletion();

	protected abstract void onNetProblem();

	protected abstract void onNetworkPlayOn3gMsg();

	protected abstract void onVideoIplimit();

	/**
	 * Sizes the full-screen controller; false when the sizes are not known yet.
	 */
	protected abstract boolean setPlayerControlPopHeight();

	/**
	 * Plays playData from its start time; filterAd skips the advert. The pre-roll is the ads SDK's
	 * when the server's OAD switch allows one: SohuVideoPlayer's own advert runs only for play data
	 * that asks for it (PlayData.isNeedPlayAd), and the video waits for the SDK's until
	 * onAdvertFinished.
	 */
	public void play(PlayData playData, boolean filterAd) {
		mPlayData = playData;
		if (mSohuVideoPlayer == null) {
			createSohuVideoPlayer();
		}
		if (!isSmallPlay) {
			initMediaControllerIfNeeded(false);
		}
		applyPlayController();
		boolean jumpHeadAndTail = SettingsOfPlayUtil.isJumpVideoHeadAndTail(mContext);
		mSohuVideoPlayer.setJumpHead(jumpHeadAndTail);
		mSohuVideoPlayer.setJumpEnd(jumpHeadAndTail);
		mSohuVideoPlayer.setAutoNext(true);
		mSohuVideoPlayer.setFirstPlayOrder(playData.getPlayOrder());
		mSohuVideoPlayer.setFilterAd(filterAd);
		if (!SohuMediaPlayer.isSupportSohuPlayer()) {
			// a local file keeps the default selector, whose definitions hold its url types
			mSohuVideoPlayer.setPlayerSelector(PlayDataUtil.isPlayDataNotSohuVideo(playData)
					? PlayerSelector.M3U_SOHUPLAYER_MPEG4_SYSPLAYER : PlayerSelector.M3U_MP4_SYSPLAYER);
		}
		boolean sdkAd = !filterAd && !playData.isNeedPlayAd() && AdvertisesSwitch.isNeedRequestOadAdvert();
		mSohuVideoPlayer.setOutsideAd(sdkAd ? new AdvertCompletionListener(this) : null);
		if (mDefinitionType != null) {
			mSohuVideoPlayer.setSetDefinitionType(mDefinitionType);
		}
		mNetState = NetTools.checkNetState(mContext);
		NewNetworkInfoObservable.getInstance().addObserver(mNetworkObserver);
		mSohuVideoPlayer.play(playData, isUserIplimit);
		if (sdkAd) {
			mAdSdkPlayer.requestOad();
		}
	}

	private void createSohuVideoPlayer() {
		int width = mMeasureWidth;
		int height = mMeasureHeight;
		if (width <= 0 || height <= 0) {
			boolean small = isSmallPlay && smallWidth > 0 && smallHeight > 0;
			width = small ? smallWidth : windowWidth;
			height = small ? smallHeight : windowHeight;
		}
		mSohuVideoPlayer = new SohuVideoPlayer(mNewSohuVideoView, width, height);
		mSohuVideoPlayer.setSmallPlay(isSmallPlay);
		mSohuVideoPlayer.setFullScreen(!isSmallPlay);
		initMediaControllerPopupWinForAd();
		mSohuVideoPlayer.setPlayAd(mMediaControllerPopupWinForAd);
		initPopWinVideoLoading();
		mSohuVideoPlayer.setIPlayListener(new MobilePlayListener(this));
		mAdSdkPlayer.initAdPlayer();
	}

	/**
	 * The full-screen controller can only be built in an activity and for known play data.
	 * midPlay hands it the play data and definitions that the player announced before it existed.
	 */
	private void initMediaControllerIfNeeded(boolean midPlay) {
		if (mMediaController == null && hostActivity != null && mPlayData != null) {
			initMediaController(PlayDataUtil.isPlayDataLocalVideo(mPlayData), mPlayData.getSid());
			if (mMediaController != null) {
				mMediaController.setNoFeePlayDuration(mNoFeePlayDuration);
				mMediaController.setScreenOff(!isUserPresent);
				if (midPlay) {
					mMediaController.onUpdateNewPlayData(mPlayData);
					// a copy: the controller may take ORIGINAL out of the list it gets
					List<DefinitionType> definitions = mSohuVideoPlayer.getDefinitionList();
					mMediaController.onChangedDefinition(mSohuVideoPlayer.getCurrentDefinitionType(),
							definitions != null ? new ArrayList<DefinitionType>(definitions) : null);
					loadSeries();
				}
			}
		}
	}

	/**
	 * Hands the video to the controller of the current mode.
	 */
	private void applyPlayController() {
		if (mSohuVideoPlayer == null) {
			return;
		}
		IPlayController controller = isSmallPlay || mMediaController == null ? mIPlayController : mMediaController;
		mSohuVideoPlayer.setIPlayController(controller);
		if (mNewSohuVideoView != null) {
			mNewSohuVideoView.setMediaController(controller, mSohuVideoPlayer);
		}
	}

	public SohuVideoPlayer getSohuVideoPlayer() {
		return mSohuVideoPlayer;
	}

	public MobilePlayController getMediaController() {
		return mMediaController;
	}

	public void setIPlayListener(IPlayListener iPlayListener) {
		mIPlayListener = iPlayListener;
		if (iPlayListener != null && mSohuVideoPlayer != null) {
			iPlayListener.onCreateSohuVideoPlayer(mSohuVideoPlayer);
		}
	}

	/**
	 * The screen's controller for the small window.
	 */
	public void setIPlayController(IPlayController iPlayController) {
		mIPlayController = iPlayController;
		applyPlayController();
	}

	/**
	 * The screen's handler for switching to another episode or video.
	 */
	public void setIntentResolver(IntentResolver intentResolver) {
		mIntentResolver = intentResolver;
	}

	public void setSmallPlay(boolean isSmallPlay) {
		this.isSmallPlay = isSmallPlay;
		if (!isSmallPlay) {
			initMediaControllerIfNeeded(mSohuVideoPlayer != null);
		}
		if (mSohuVideoPlayer != null) {
			mSohuVideoPlayer.setSmallPlay(isSmallPlay);
			mSohuVideoPlayer.setFullScreen(!isSmallPlay);
			applyPlayController();
		}
		if (isSmallPlay) {
			dismissVideoLoading();
		} else if (mMediaController != null) {
			setPlayerControlPopHeight();
		}
	}

	public boolean isSmallPlay() {
		return isSmallPlay;
	}

	/**
	 * Back in the small window: the full-screen popups go away.
	 */
	public void toSmallWinPlay() {
		if (mMediaController != null && mMediaController.isShowing()) {
			mMediaController.hide();
		}
		dismissVideoLoading();
	}

	public void resetScreenMeasure(int width, int height) {
		screenWidth = width;
		mMeasureWidth = width;
		mMeasureHeight = height;
		if (mSohuVideoPlayer != null) {
			mSohuVideoPlayer.resetScreenMeasure(width, height);
		} else if (mNewSohuVideoView != null) {
			mNewSohuVideoView.resetInitScreenWidAndHeight(width, height);
		}
	}

	/**
	 * Moves the advert countdown below what the page shows above the video (height in px).
	 */
	public void resetAdvertPosition(int advertPosition) {
		if (mSohuVideoPlayer != null) {
			mSohuVideoPlayer.resetAdvertPostion(advertPosition);
		}
	}

	public void showPlayControlWinForAd() {
		if (mMediaControllerPopupWinForAd != null && mSohuVideoPlayer != null && mSohuVideoPlayer.isPlayingAd()) {
			mMediaControllerPopupWinForAd.show(!isSmallPlay);
		}
	}

	public void dismissPlayControlWinForAd() {
		if (mMediaControllerPopupWinForAd != null && mMediaControllerPopupWinForAd.isShowing()) {
			mMediaControllerPopupWinForAd.dismiss();
		}
	}

	public boolean isPopControllerShow() {
		return mMediaController != null && mMediaController.isShowing();
	}

	public boolean isVideoLoadingShow() {
		return mPopwinVideoLoading != null && mPopwinVideoLoading.isShowing();
	}

	/**
	 * Whether the full-screen controller switched to a related video.
	 */
	public boolean isSwitchRelative() {
		return mMediaController != null && mMediaController.isRelativeVideoSwitched;
	}

	/**
	 * The related video the full-screen controller plays; resetSwitched clears the switched mark.
	 */
	public SearchVideo getmCurPlayVideo(boolean resetSwitched) {
		return mMediaController != null ? mMediaController.getCurrentRelativeVideo(resetSwitched) : null;
	}

	public void setUserPresent(boolean present) {
		isUserPresent = present;
		if (mMediaController != null) {
			mMediaController.setScreenOff(!present);
		}
	}

	/**
	 * Definition value (DefinitionType.valueToType) to play in.
	 */
	public void setSetDefinitionType(int definitionType) {
		mDefinitionType = DefinitionType.valueToType(definitionType);
		if (mDefinitionType != null && mSohuVideoPlayer != null) {
			mSohuVideoPlayer.setSetDefinitionType(mDefinitionType);
		}
	}

	/**
	 * The user allowed playing on 2G/3G: the video paused for the alert goes on.
	 */
	public void toContinuePlaying() {
		if (mSohuVideoPlayer != null && mSohuVideoPlayer.isInPlaybackState() && !mSohuVideoPlayer.isPlaying()) {
			mSohuVideoPlayer.start();
		}
	}

	/**
	 * No further 2G/3G alerts for this player; a toast tells of the mobile network instead.
	 */
	public void noNotifyG2G3() {
		noNotifyG2G3 = true;
	}

	/**
	 * Plays the current play data again (after an error); its start time already holds the
	 * position reached. filterAd skips the advert.
	 */
	public void restartPlaying(boolean filterAd) {
		if (mPlayData != null) {
			release(false, false, true);
			play(mPlayData, filterAd);
		}
	}

	public void startShare(String shareContent) {
		if (mMediaController != null) {
			mMediaController.startShare(shareContent);
		}
	}

	/**
	 * Volume keys update the full-screen controller's volume bar.
	 */
	public void dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		if (!isSmallPlay && mMediaController != null && event.getAction() == KeyEvent.ACTION_UP
				&& (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
			mMediaController.changeVolumeSeekBar();
			mMediaController.show();
		}
	}

	/**
	 * Stops the current video so play can start another.
	 * 
	 * @param savePlayHistory
	 *            store the position reached as play history first
	 * @param destroyController
	 *            drop the full-screen controller (a new one is built when needed)
	 * @param resetVideoList
	 *            empty the controller's episode and related lists, which belong to the old video
	 */
	public void release(boolean savePlayHistory, boolean destroyController, boolean resetVideoList) {
		release(savePlayHistory, destroyController, resetVideoList, false);
	}

	/**
	 * As above; keepPlayData tells that the video goes on elsewhere (the float window), which
	 * keeps its history, so none is written here.
	 */
	public void release(boolean savePlayHistory, boolean destroyController, boolean resetVideoList,
			boolean keepPlayData) {
		if (savePlayHistory && !keepPlayData) {
			saveCurrentPlayHistory();
		}
		NewNetworkInfoObservable.getInstance().deleteObserver(mNetworkObserver);
		mHandler.removeCallbacksAndMessages(null);
		dismissVideoLoading();
		dismissPlayControlWinForAd();
		if (mSohuVideoPlayer != null) {
			VideoPlayParam param = MobilePlayListener.playParam(this);
			if (param != null) {
				VideoPlayFlow.getInstance().onStop(param, true, VideoPlayFlow.PLAY_ERROR_OTHER);
			}
			mSohuVideoPlayer.release();
		}
		if (resetVideoList || destroyController) {
			mSeriesSid = -1;
		}
		if (mMediaController != null) {
			if (resetVideoList) {
				mMediaController.resetVideoList();
			}
			if (destroyController) {
				mMediaController.hide();
				mMediaController.setDestroy(true);
				mMediaController = null;
			}
		}
	}

	/**
	 * Final teardown. Unless keepPlayData (the float window takes the video over), the position
	 * reached is stored as play history.
	 */
	public void destroy(boolean keepPlayData) {
		release(true, true, false, keepPlayData);
		mAdSdkPlayer.release();
		if (mSohuVideoPlayer != null) {
			mSohuVideoPlayer.destroy();
			mSohuVideoPlayer = null;
		}
		mMediaControllerPopupWinForAd = null;
		mPopwinVideoLoading = null;
	}

	/**
	 * Ends the advert phase (AdSdkPlayer: finished, failed or timed out): the countdown goes and
	 * the video starts.
	 */
	protected void onAdvertFinished() {
		dismissPlayControlWinForAd();
		if (mSohuVideoPlayer != null) {
			mSohuVideoPlayer.setOutsideAd(null);
		}
	}

	/**
	 * Stores the current video at playedSeconds in the local play history of the logged-in user
	 * ("-1" when nobody is logged in). Attachments and unknown videos are not stored.
	 */
	public void savePlayHistory(int playedSeconds) {
		if (mPlayData == null || mPlayData.getVid() <= 0 || mPlayData.getUri() != null) {
			return;
		}
		PlayHistory history = new PlayHistory();
		history.setPlayId(String.valueOf(mPlayData.getVid()));
		history.setSubjectId(String.valueOf(mPlayData.getSid()));
		history.setCategoryId(String.valueOf(mPlayData.getCid()));
		history.setTitle(mPlayData.getVideoTitle());
		history.setPicPath(mPlayData.getPicPath());
		history.setTvLength(mPlayData.getDuration());
		history.setPlayedTime(String.valueOf(playedSeconds > 0 ? playedSeconds : 0));
		history.setPlayOrder(String.valueOf(mPlayData.getPlayOrder()));
		history.setTvIsFee(mPlayData.isFee() ? 1 : 0);
		history.setLocalUrl(mPlayData.getUrl(UrlType.URL_FLUENCY_MPEG4_SINGLE_DOWNLOADED));
		SohuUser user = UserConstants.getInstance().getUser();
		String passport = user != null ? user.getPassport() : null;
		history.setPassport(passport != null && passport.trim().length() > 0 ? passport : "-1");
		history.setLastWatchTime(String.valueOf(System.currentTimeMillis()));
		PlayHistoryAccess.addOrUpdate(history, null);
	}

	/**
	 * The main video's position, not an advert's.
	 */
	final void saveCurrentPlayHistory() {
		if (mSohuVideoPlayer != null && !mSohuVideoPlayer.isPlayingAd()) {
			savePlayHistory(mSohuVideoPlayer.getCurrentPosition() / 1000);
		}
	}

	/**
	 * Preview limit of the full-screen controller for a paid video, by the same rule as the
	 * detail page: without a fee key the system player plays the free minutes only.
	 */
	final void onFeeKeyResult(boolean success, PlayerType playerType) {
		if (!success && playerType == PlayerType.SYS_PLAYER && mPlayData != null && mPlayData.isFee()) {
			setNoFeePlayDuration(mPlayData.getNoFeePlayTime() * 60 * 1000);
		} else {
			setNoFeePlayDuration(-1);
		}
	}

	/**
	 * ms, -1 for no limit; a new video's info clears the last one's limit before its fee result
	 * arrives.
	 */
	final void setNoFeePlayDuration(int noFeePlayDuration) {
		mNoFeePlayDuration = noFeePlayDuration;
		if (mMediaController != null) {
			mMediaController.setNoFeePlayDuration(noFeePlayDuration);
		}
		mHandler.removeMessages(MSG_CHECK_PREVIEW);
		if (noFeePlayDuration != -1 && hostActivity == null) {
			mHandler.sendEmptyMessage(MSG_CHECK_PREVIEW);
		}
	}

	/**
	 * The float window has no controller that watches the preview: past it, the video stops there
	 * and the window is told that it ended.
	 */
	final void checkPreview() {
		if (mSohuVideoPlayer == null || mNoFeePlayDuration == -1) {
			return;
		}
		if (mSohuVideoPlayer.getCurrentPosition() > mNoFeePlayDuration) {
			release(false, false, false);
			if (mIPlayListener != null) {
				mIPlayListener.onCompletion(false);
			}
		} else {
			mHandler.sendEmptyMessageDelayed(MSG_CHECK_PREVIEW, 1000);
		}
	}

	/**
	 * The full-screen controller lists the episodes (or related videos) of the play data it was
	 * handed: once per album, and again after its lists were reset. Live shows and local videos
	 * have none (the controller shows their own lists).
	 */
	final void loadSeries() {
		PlayData playData = mMediaController != null ? mMediaController.mNewPlayData : null;
		if (playData != null && !playData.isLive() && !playData.isLocalPlay()
				&& playData.getSid() != mSeriesSid) {
			if (mSeriesSid != -1) {
				mMediaController.resetVideoList();
			}
			mSeriesSid = playData.getSid();
			mMediaController.loadSeries();
		}
	}

	/**
	 * The loading popup belongs to full screen; the small window shows the page's own.
	 */
	final void showVideoLoading() {
		if (!isSmallPlay && mPopwinVideoLoading != null && !mPopwinVideoLoading.isShowing()
				&& sohuVideoViewParent != null && sohuVideoViewParent.getWindowToken() != null) {
			mPopwinVideoLoading.showAtLocation(sohuVideoViewParent, Gravity.CENTER, 0, 0);
		}
	}

	final void dismissVideoLoading() {
		if (mPopwinVideoLoading != null && mPopwinVideoLoading.isShowing()) {
			mPopwinVideoLoading.dismiss();
		}
	}

	/**
	 * Network state as NetTools gives it (0 none, 1 Wi-Fi, 3 2G, 4 3G, 5 4G). Losing the network
	 * is told with a toast. Moving onto 2G/3G pauses the video and asks the screen (on3GAlert)
	 * unless the settings allow mobile data without asking or noNotifyG2G3 was called; then only
	 * a toast tells of it. Local videos need no network.
	 */
	final void onNetworkChanged(int netState) {
		int lastState = mNetState;
		mNetState = netState;
		if (mSohuVideoPlayer == null || mPlayData == null || mPlayData.isLocalPlay()) {
			return;
		}
		if (netState == 0) {
			onNetProblem();
		} else if ((netState == 3 || netState == 4) && lastState != 3 && lastState != 4) {
			boolean open3g2g = SettingsSharedpreferenceTools.getSharedBooleanData(mContext, "g3g2",
					SettingsSharedpreferenceTools.default_open_3g2g);
			boolean needNotify = SettingsSharedpreferenceTools.getSharedBooleanData(mContext, "notify_me_in_g3g2",
					SettingsSharedpreferenceTools.default_g3g2_notify);
			if (noNotifyG2G3 || open3g2g && !needNotify) {
				onNetworkPlayOn3gMsg();
			} else {
				if (mSohuVideoPlayer.isPlaying()) {
					mSohuVideoPlayer.pause();
				}
				if (mIPlayListener != null) {
					mIPlayListener.on3GAlert();
				}
			}
		}
	}
}
