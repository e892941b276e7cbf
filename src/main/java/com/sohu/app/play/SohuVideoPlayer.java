/*
 * Drives playback of one video, or of one episode after another in an album or a local file list,
 * inside the SohuVideoView it is given. play() takes a PlayData and, if it has no urls yet,
 * fetches them through DataProvider. prepareToPlay then starts the head-advert step and picks the
 * definition, url type and player type, and checkVideoFeeState starts the main video only once the
 * play info is prepared and the ad phase has ended (mHasPreparedPlayInfo true and mIsPlayingAd
 * false). Each start builds a fresh view in startPlay and rewires its events to IPlayListener and
 * IPlayController; completion then moves to the next advert or the next episode. play() needs the
 * idle state, which release() restores, while destroy() ends all further starts.
 */
package com.sohu.app.play;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.app.DataProvider;
import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.constants.UserConstants;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.entity.LocalFile;
import com.sohu.app.entity.M3u8ExpiredParam;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.logsystem.LoggerUtil;
import com.sohu.app.mobile.listener.M3u8ExpiredListener;
import com.sohu.app.mobile.utils.AdvertSendReportHelper;
import com.sohu.app.openapi.entity.Advert;
import com.sohu.app.openapi.entity.AdvertisesSwitch;
import com.sohu.app.openapi.entity.AlbumVideo;
import com.sohu.app.openapi.entity.AlbumVideoListData.AlbumVideoWrapper;
import com.sohu.app.openapi.entity.HardwarePlayer;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.app.openapi.entity.UnicomChinaSwitch;
import com.sohu.app.openapi.entity.UnicomShanghaiSwitch;
import com.sohu.app.play.unicom.CommonUnicomUtils;
import com.sohu.common.play.SohuVideoView;
import com.sohu.common.play.OnLoadUrlListener;
import com.sohu.common.play.OnLoadingListener;
import com.sohu.common.play.OnReportCatonInfoListener;
import com.sohu.common.play.OnPlayerStateListener;
import com.sohu.common.play.OnPlayerGestureListener;
import com.sohu.common.play.OnCompletionListener;
import com.sohu.common.play.OnErrorListener;
import com.sohu.common.play.OnPreparedListener;
import com.sohu.common.play.OnSeekCompleteListener;
import com.sohu.common.play.OnBufferingListener;
import com.sohu.common.play.OnBufferingOKListener;
import com.sohu.common.play.IMediaPlayer;
import com.sohu.common.play.MediaPlayerControl;
import com.sohu.common.play.PlayerType;
import com.sohu.common.util.FormatUtil;
import com.sohu.common.util.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.List;
import java.util.Timer;

/**
 * Lifecycle runs through mCurrentState: initialize moves IDLE to PREPARING, release returns to
 * IDLE, destroy sets DESTROY, and startPlay does nothing in IDLE or DESTROY.
 */
public class SohuVideoPlayer implements MediaPlayerControl {
	/**
	 * Definitions present in the current url map, in PlayUtil's order; rebuilt by prepareToPlay
	 * and handed to the controller on each definition change.
	 */
	protected List<DefinitionType> mNewDefinitionList;
	protected PlayData mPlayData;
	protected List<AlbumVideoWrapper> mAlbumVideoList;
	AdvertData mAdvertData;

	/**
	 * Definition to url type, built by mPlayerSelector from the PlayData url map in prepareToPlay;
	 * prepareUrlByDefinition reads it, so changeDefinition needs prepareToPlay to have run first.
	 */
	private EnumMap<DefinitionType, UrlType> mUrlTypeMap;
	protected DefinitionType mCurrentDefinitionType;

	/**
	 * mCurrentUrlType, mCurrentPlayUrl and mCurrentPlayerType are derived together in
	 * prepareUrlByDefinition from the current definition.
	 */
	UrlType mCurrentUrlType;
	String mCurrentPlayUrl;
	PlayerType mCurrentPlayerType;
	private PlayerSelector mPlayerSelector = PlayerSelector.M3U_SOHUPLAYER_MPEG4_SYSPLAYER;

	/**
	 * The url startPlay actually hands to the view: the advert url while ads play (playHeadAd), or
	 * a copy of mCurrentPlayUrl made in PlayVideo.
	 */
	String mPlayUrl;
	/**
	 * Starts true because each new video begins in its ad phase; checkVideoFeeState will not start
	 * the main video while it is true.
	 */
	boolean mIsPlayingAd = true;

	private ViewGroup mParentView;
	protected SohuVideoView mSohuVideoView;

	IPlayADController mPlayControllerPopupWinForAd;

	/**
	 * Set back to 0 on every video change; switchPlayer resumes from it only when it is positive.
	 */
	int mCurrentPosition;
	boolean mIsUserIplimit;
	boolean mJumpEnd;
	private boolean mJumpHead;
	/**
	 * mStartPosition is in milliseconds, mStartSec in whole seconds; startPlay passes mStartSec to
	 * the view's play call.
	 */
	int mStartPosition;
	private int mStartSec;

	private boolean autoNext;
	private static final int RETRY_TIME_WHEN_SYSPLAYER_ERROR = 3;
	/**
	 * Set back to 0 by playHeadAd and PlayVideo before each new start.
	 */
	int mErrorNumSysPlayer = 0;
	private boolean mFilterAd;
	OnCompletionListener mOutsideAd;
	/**
	 * Set by checkAdvert when an outside advert owns the ad phase; cleared by setOutsideAd,
	 * release and changeToVideoWhenADInterrupt.
	 */
	private boolean mWaitsForOutsideAd;

	IPlayListener mIPlayListener;
	boolean mOnExpiredRetry;
	IPlayController mIPlayController;
	private WeakReference<SohuVideoView> mWRPreSohuVideoView = null;
	/**
	 * changeVideoView only hides the first view, which came from the constructor, and removes the
	 * parent's children on later starts.
	 */
	private boolean mFirstStartPlay = true;

	/**
	 * Second gate of checkVideoFeeState: false on every video change, true only after
	 * prepareUrlByDefinition has run for the new data.
	 */
	private boolean mHasPreparedPlayInfo;
	/**
	 * SOHU_UNKNOWN_PLAYER makes the next startPlay choose hardware or normal decoding afresh;
	 * changeDefinition resets it to this value.
	 */
	protected int mSurfaceType = SOHU_UNKNOWN_PLAYER;

	public static final int SOHU_UNKNOWN_PLAYER = -1;
	public static final int SOHU_NORMAL_PLAYER = 0;
	public static final int SOHU_HARDWARE_PLAYER = 1;

	public static final int PLAYER_MODE_FOR_SYSTEM_AUTO_CHANGE = 0;
	public static final int PLAYER_MODE_FOR_USER_CHANGE = 1;
	public static final int PLAYER_MODE_NOT_SUPPORT_DECODER = 2;

	final Context mContext;

	//是否是桌面小窗口，默认为true
	boolean mIsSmallPlay = true;
	/**
	 * Album order the playback loop started from; for categories that wrap around,
	 * changeNextEpisode stops when the next order comes back to it.
	 */
	private int firstPlayOrder = 1;

	/**
	 * True makes prepareToPlay request the album through changeAlbumAdAndPlay before the advert
	 * step; PlayByRelativeVideo and PlayRecommendVideo set it.
	 */
	boolean mhasChangeAlbum = true;

	/**
	 * Set by jumpAD and set back to false each time changeAdAndPlay sends a new advert request.
	 */
	boolean mHasJumpADByTimeOut = false;

	int mCurrentState = STATE_IDLE;
	static final int STATE_IDLE = 0;
	private static final int STATE_PREPARING = 1;
	static final int STATE_PLAYING = 2;
	static final int STATE_DESTROY = 3;

	private static final String TAG = "SohuVideoPlayer";

	/**
	 * mhandler receives these codes; this class posts MSG_AD_DISMISS, a delayed MSG_JUMP_AD for
	 * the advert request timeout, and delayed MSG_SEND_PINGBACK messages, and drops
	 * MSG_UPDATE_PROGRESS, MSG_END_AD_AND_PLAY_VIDEO and MSG_JUMP_AD when the video changes.
	 */
	static final int MSG_UPDATE_PROGRESS = 1; // 更新进度条的消息
	static final int MSG_AD_SHOW = 2;
	static final int MSG_AD_DISMISS = 3;
	static final int MSG_ON_COMPLETION = 4;
	static final int MSG_JUMP_AD = 5;
	static final int MSG_SEND_PINGBACK = 6;
	static final int MSG_END_AD_AND_PLAY_VIDEO = 7;

    /**
     * Both must be above 0 before initialize and playAdvertOrVideo report onStartLoading; every
     * new view also gets them as its measurement.
     */
    private int mScreenWidth, mScreenHeight;

	static final int SOHU_VIDEO_NORMAL_ERROR = 10086;
	static final int SOHU_VIDEO_PREPARE_ERROR = 10087;
	static final int SOHU_VIDEO_NETWORK_ERROR = 10088;
	static final int SOHU_VIDEO_EMPTY_FILE_ERROR = 10089;
	static final int SOHU_VIDEO_EMPTY_M3U8_ERROR = 10090;

	/**
	 * destroy removes every pending message of this handler, so no queued progress, advert or
	 * pingback work runs afterwards.
	 */
	Handler mhandler = new SohuVideoPlayerHandler(this);

	/**
	 * The view gets this listener only when the current url type can expire. A non-null result for
	 * a video that is not live replays it through prepareToPlay with mOnExpiredRetry set, which
	 * skips the advert step; any other result or a failure stops progress and reports
	 * completion(false).
	 */
	private final M3u8ExpiredListener m3u8ExpiredListener = new M3u8ExpiredListener() {

		@Override
		public void onSuccess(String resultJson) {
			if (resultJson != null && !mPlayData.isLive()) {
				// replay the current video without its advert
				mOnExpiredRetry = true;
				prepareToPlay();
			} else {
				stopUpdateProgress();
				if (mIPlayListener != null) {
					mIPlayListener.onCompletion(false);
				}
			}
		}

		@Override
		public void onFailed(Error error) {
			stopUpdateProgress();
			if (mIPlayListener != null) {
				mIPlayListener.onCompletion(false);
			}
		}

	};

	/**
	 * Clearing all advert data leaves playAdvertOrVideo with no current advert, so it ends the ad
	 * phase and goes on to checkVideoFeeState.
	 */
	public final void jumpAD() {
		mHasJumpADByTimeOut = true;
		mAdvertData.clearAllData();
		playAdvertOrVideo();
	}

	/**
	 * This and the listeners below only forward view events to the outer listener or controller,
	 * null-checked because destroy clears both.
	 */
	private final OnSeekCompleteListener mOnSeekCompleteListener = new OnSeekCompleteListener() {

		@Override
		public void onSeekComplete(IMediaPlayer mp) {
			if (mIPlayListener != null) {
				mIPlayListener.onSeekComplete(mp);
			}
		}

	};

	private final OnPlayerStateListener mOnStartListener = new OnPlayerStateListener() {

		@Override
		public void onStart() {
			if (mIPlayController != null) {
				mIPlayController.onStart();
			}
		}

		@Override
		public void onPause() {
			if (mIPlayController != null) {
				mIPlayController.onPause();
			}
		}

		@Override
		public void onRelease() {
			if (mIPlayController != null) {
				mIPlayController.onRelease();
			}
		}

	};

	private final OnLoadingListener mOnLoadingListener = new OnLoadingListener() {

		@Override
		public void onStartLoading() {
			if (mIPlayListener != null) {
				mIPlayListener.onStartLoading();
			}
		}

		@Override
		public void onEndLoading() {
			if (mIPlayListener != null) {
				mIPlayListener.onEndLoading();
			}
		}

	};

	private final OnLoadUrlListener mOnLoadUrlListener = new OnLoadUrlListener() {

		@Override
		public void onLoadUrl() {
			if (mIPlayListener != null) {
				mIPlayListener.onStartLoadUrl();
			}
		}
	};

	private final OnReportCatonInfoListener mOnReportCatonListener = new OnReportCatonInfoListener() {

		@Override
		public void onReportCatonInfo(String url) {
			if (mIPlayListener != null) {
				mIPlayListener.onReportCatonInfo(url);
			}
		}

	};

	/**
	 * The view must already sit in a ViewGroup, because later starts put each new view into that
	 * parent. Only the application context is kept, so the player holds no reference to the view's
	 * own context.
	 */
	public SohuVideoPlayer(SohuVideoView sohuVideoView, int windowWidth, int windowHeight) {
		if (sohuVideoView == null) {
			throw new RuntimeException("newPlayData or sohuVideoView is null");
		}
		mScreenWidth = windowWidth;
		mScreenHeight = windowHeight;
		mSohuVideoView = sohuVideoView;
		mContext = mSohuVideoView.getContext().getApplicationContext();
		mAdvertData = new AdvertData(mContext);
		// Can be null when the view has no parent yet; startPlay then reports ERROR_GET_INFO_FAIL
		// instead of playing.
		mParentView = (ViewGroup) mSohuVideoView.getParent();
	}

	/**
	 * The listener is told about this player at once, so it can call back into it before play().
	 */
	public void setIPlayListener(IPlayListener iPlayListener) {
		mIPlayListener = iPlayListener;
		if (mIPlayListener != null) {
			mIPlayListener.onCreateSohuVideoPlayer(this);
		}

	}

	public void setIPlayController(IPlayController iPlayController) {
		mIPlayController = iPlayController;
		if (mIPlayController != null) {
			mIPlayController.setMediaPlayer(this);
		}
	}

	/**
	 * The ad controller gets the inverse flag: it shows its full view when the player is not the
	 * small window.
	 */
	public void setSmallPlay(boolean isSmallPlay) {
		mIsSmallPlay = isSmallPlay;
		if (mPlayControllerPopupWinForAd != null) {
			mPlayControllerPopupWinForAd.updateView(!isSmallPlay);
		}
		if (mSohuVideoView != null) {
			mSohuVideoView.setSmallPlay(isSmallPlay);
		}
	}

	public void setFullScreen(boolean fullScreen) {
		if (mSohuVideoView != null) {
			mSohuVideoView.setFullScreen(fullScreen);
		}
	}

	/**
	 * Takes effect at the next prepareToPlay, where the url type map and player type are rebuilt
	 * from it.
	 */
	public void setPlayerSelector(PlayerSelector playerSelector) {
		mPlayerSelector = playerSelector;
	}

	public void setAutoPlay(boolean autoPlay) {
		if (mSohuVideoView != null) {
			mSohuVideoView.setAutoPlay(autoPlay);
		}
	}

	/**
	 * PlayVideo jumps the opening only when no start position is set and the video has a positive
	 * head time.
	 */
	public void setJumpHead(boolean jumpHead) {
		mJumpHead = jumpHead;
	}

	public void setJumpEnd(boolean jumpEnd) {
		mJumpEnd = jumpEnd;
	}

	/**
	 * Read only by the changeNextEpisode overload without arguments; false ends playback with
	 * completion(false) instead of moving on.
	 */
	public void setAutoNext(boolean next) {
		autoNext = next;
	}

	/**
	 * One-shot: playAdvertOrVideo clears it after skipping a single advert, while checkAdvert
	 * skips the advert request whenever it is set.
	 */
	public void setFilterAd(boolean filterAd) {
		mFilterAd = filterAd;
	}

	/**
	 * An outside advert player (the ads SDK of MobilePlayer) that owns the coming ad phase: the ad
	 * step waits for it instead of playing the video, and the end of each advert that it plays
	 * through playHeadAd goes to outsideAd. Null ends its ad phase: a waiting ad step goes on to
	 * the video, a later one plays the video at once.
	 */
	public void setOutsideAd(OnCompletionListener outsideAd) {
		mOutsideAd = outsideAd;
		if (outsideAd == null && mWaitsForOutsideAd) {
			jumpAD();
		}
		// Cleared in both cases, so a later null cannot jump the ads a second time.
		mWaitsForOutsideAd = false;
	}

	/**
	 * Milliseconds; initialize overwrites it from the PlayData start time.
	 */
	public void setStartPosition(int startPosition) {
		mStartPosition = startPosition;
	}

	public void setPlayAd(IPlayADController ad) {
		mPlayControllerPopupWinForAd = ad;
	}

	/**
	 * A null argument is replaced by an empty AdvertData, so the advert code never dereferences
	 * null.
	 */
	public void setCurrentAdvertData(AdvertData advertData) {
		mAdvertData = advertData;
		if (mAdvertData == null) {
			mAdvertData = new AdvertData(mContext);
		}
	}

	public void setCurrentDefinitionType(DefinitionType definitionType) {
		this.mCurrentDefinitionType = definitionType;
	}

	public void setSetDefinitionType(DefinitionType definitionType) {
		this.mCurrentDefinitionType = definitionType;
	}

	public boolean getIsInSeeking() {
		if (mSohuVideoView != null) {
			return mSohuVideoView.getIsInSeeking();
		} else {
			return false;
		}
	}

	public void setIsInSeeking(boolean isInSeeking) {
		if (mSohuVideoView != null) {
			mSohuVideoView.setIsInSeeking(isInSeeking);
		}
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener onInfoListener) {
		this.mOnInfoListener = onInfoListener;
	}

	private MediaPlayer.OnInfoListener mOnInfoListener;

	public void setFirstPlayOrder(int order) {
		firstPlayOrder = order;
	}

	/**
	 * Advert data is exposed only during the ad phase; otherwise callers get null.
	 */
	public AdvertData getCurrentAdvert() {
		if (isPlayingAd()) {
			return mAdvertData;
		} else {
			return null;
		}
	}

	/**
	 * playHeadAd seeks the next advert to this position once, then sets it back to 0.
	 */
	public void setStartAdPosition(int position) {
		if (mAdvertData != null) {
			mAdvertData.setCurrentPlayPosition(position);
		}
	}

	public void setAlbumVideoList(List<AlbumVideoWrapper> albumVideoList) {
		mAlbumVideoList = albumVideoList;
	}

	/**
	 * These report no pause or seek support and 0 buffering to MediaPlayerControl callers,
	 * whatever the state.
	 */
	public boolean canPause() {
		return false;
	}

	public boolean canSeekBackward() {
		return false;
	}

	public boolean canSeekForward() {
		return false;
	}

	/**
	 * Asking for the current definition does nothing. Otherwise the saved position lets the new
	 * url resume at the same point, and the same tail as prepareToPlay runs. If an advert is still
	 * playing, checkVideoFeeState holds the video back, and it starts later with the new
	 * definition.
	 */
	public void changeDefinition(DefinitionType definitionType) {
		if (mCurrentDefinitionType != definitionType) {
			if (mSohuVideoView != null) {
				mStartPosition = mSohuVideoView.getCurrentPosition();
			}
			mCurrentDefinitionType = definitionType;
			if (mIPlayListener != null) {
				mIPlayListener.onStartLoading();
			}
			// Lets startPlay choose the decoder again, since the hardware choice is stored per
			// definition (see switchPlayer).
			mSurfaceType = SOHU_UNKNOWN_PLAYER;
			prepareUrlByDefinition();
			mHasPreparedPlayInfo = true;
			checkVideoFeeState();
		}
	}

	/**
	 * Runs when the current url ends. In the ad phase it flushes pingbacks, reports the advert as
	 * done and plays the next playable advert, or opens the video. Example with two adverts: the
	 * first ends, playHeadAd starts the second and sets mIsPlayingAd again; the second ends, none
	 * is left, and checkVideoFeeState starts the video. Otherwise the episode logic takes over.
	 */
	final void completedForPlayVideo() {
		if (mUpdateProgressTimerTask != null) {
			mUpdateProgressTimerTask.cancel();
			mUpdateProgressTimerTask = null;
			mhandler.removeMessages(MSG_UPDATE_PROGRESS);
		}
		if (mPlayData.isNeedPlayAd()) {
			if (mIsPlayingAd) {
				sendUnPingbackData();
				sendAdvertPlayDoneReport();
				// Must be false before checkVideoFeeState, which stays closed during ads;
				// playHeadAd sets it back when another advert follows.
				mIsPlayingAd = false;
				if (mIPlayController != null) {
					mIPlayController.onUpdatePlayedAd(mIsPlayingAd);
				}
				if (mAdvertData.haveNextCanPlayAdvert()) {
					Advert nextAdvert = mAdvertData.getNextCanPlayAdvert();
					mAdvertData.setFirstPlay(true);
					if (mPlayControllerPopupWinForAd != null) {
						mPlayControllerPopupWinForAd.setAdInfo(nextAdvert);
					}
					playHeadAd(nextAdvert.getResUrl());
				} else {
					checkVideoFeeState();
				}
			} else {
				changeNextEpisode();
			}
		} else {
			changeNextEpisode();
		}
	}

	/**
	 * Same as the package-level variant, but episode moves follow the direction flags;
	 * forwardOrBackwardCheckNext false ends playback like autoNext false.
	 */
	public void completedForPlayVideo(boolean forwardChange, boolean forwardOrBackwardCheckNext, boolean isPreloadPlaying) {
		if (mUpdateProgressTimerTask != null) {
			mUpdateProgressTimerTask.cancel();
			mUpdateProgressTimerTask = null;
			mhandler.removeMessages(MSG_UPDATE_PROGRESS);
		}
		if (mPlayData.isNeedPlayAd()) {
			if (mIsPlayingAd) {
				sendUnPingbackData();
				sendAdvertPlayDoneReport();
				mIsPlayingAd = false;
				if (mIPlayController != null) {
					mIPlayController.onUpdatePlayedAd(mIsPlayingAd);
				}
				if (mAdvertData.haveNextCanPlayAdvert()) {
					Advert nextAdvert = mAdvertData.getNextCanPlayAdvert();
					mAdvertData.setFirstPlay(true);
					if (mPlayControllerPopupWinForAd != null) {
						mPlayControllerPopupWinForAd.setAdInfo(nextAdvert);
					}
					playHeadAd(nextAdvert.getResUrl());
				} else {
					checkVideoFeeState();
				}
			} else {
				changeNextEpisode(forwardChange, forwardOrBackwardCheckNext, isPreloadPlaying);
			}
		} else {
			changeNextEpisode(forwardChange, forwardOrBackwardCheckNext, isPreloadPlaying);
		}
	}

	/**
	 * Local playback walks the local file list by title. Online playback walks the album by play
	 * order: with orderType 1 the orders count down, as playByPlayOrder maps order to index as
	 * vcount - order. Long categories stop at the album end; others wrap around until
	 * firstPlayOrder comes back.
	 */
	final void changeNextEpisode() {
		if (!autoNext) {
			if (mSohuVideoView != null) {
				mSohuVideoView.clearPlayPath();
			}
			if (mIPlayListener != null) {
				mIPlayListener.onCompletion(false);
			}
		} else if (mPlayData.isLocalPlay()) {
			String videoTitle = mPlayData.getVideoTitle();
			if (videoTitle != null && !"".equals(videoTitle.trim())) {
				List<LocalFile> localFiles = mPlayData.getLocalFiles();
				// A title that matches no file leaves index 0, so file 1 plays next.
				int index = 0;
				for (int i = 0; i < localFiles.size(); i++) {
					if (videoTitle.equals(localFiles.get(i).getName())) {
						index = i;
						break;
					}
				}
				// On the last file playback ends; a downloaded preload album reports
				// completion(true), anything else completion(false).
				if (index < localFiles.size() - 1) {
					playByLocalVideoInfo(index + 1, true);
					return;
				}
				if (mSohuVideoView != null) {
					mSohuVideoView.clearPlayPath();
				}
				if (mIPlayListener != null) {
					if (PlayDataUtil.isPlayDataDownloaded(mPlayData) && mPlayData.isPreloadAlbum()) {
						mIPlayListener.onCompletion(true);
					} else {
						mIPlayListener.onCompletion(false);
					}
				}
			} else {
				playByLocalVideoInfo(0, true);
			}
		} else {
			// The current order must be non-zero and in range: at most vcount for ascending order,
			// above 0 for orderType 1.
			if ((mPlayData.getOrderType() != 1 && mPlayData.getPlayOrder() <= mPlayData.getVcount()
					|| mPlayData.getOrderType() == 1 && mPlayData.getPlayOrder() > 0) && mPlayData.getPlayOrder() != 0) {
				// Without a positive album id, playByPlayOrder hands over to the listener's
				// onContinueWithRelative.
				if (mPlayData.getSid() <= 0) {
					playByPlayOrder(mPlayData.getOrderType() == 1 ? mPlayData.getVcount() : 1, true);
				} else {
					int nextOrder;
					// For the long categories the album ends instead of wrapping. Example,
					// ascending, vcount 10: order 4 moves to 5, order 10 ends playback.
					if (isLongerVideo(mPlayData.getCid())) {
						if (mPlayData.getOrderType() == 1) {
							if (mPlayData.getPlayOrder() <= 1) {
								videoPlayCompletion();
								return;
							}
							nextOrder = mPlayData.getPlayOrder() - 1;
						} else {
							if (mPlayData.getPlayOrder() >= mPlayData.getVcount()) {
								videoPlayCompletion();
								return;
							}
							nextOrder = mPlayData.getPlayOrder() + 1;
						}
					} else {
						// Other categories wrap around. Example, ascending, vcount 3,
						// firstPlayOrder 1: order 3 wraps to 1, which equals firstPlayOrder, so
						// playback ends.
						if (mPlayData.getOrderType() == 1) {
							if (mPlayData.getPlayOrder() > 1) {
								nextOrder = mPlayData.getPlayOrder() - 1;
							} else {
								nextOrder = mPlayData.getVcount();
							}
						} else if (mPlayData.getPlayOrder() < mPlayData.getVcount()) {
							nextOrder = mPlayData.getPlayOrder() + 1;
						} else {
							nextOrder = 1;
						}
						// the loop over the album came back to where it started
						if (nextOrder == firstPlayOrder) {
							videoPlayCompletion();
							return;
						}
					}
					playByPlayOrder(nextOrder, true);
				}
			} else if (mPlayData.getPlayOrder() == 0 && mPlayData.getSid() != 0 && mPlayData.getVcount() > 1) {
				playByPlayOrder(mPlayData.getOrderType() == 1 ? mPlayData.getVcount() : 1, true);
			} else {
				videoPlayCompletion();
			}
		}
	}

	/**
	 * forwardChange true moves in play order and false moves against it. The ends and wrapping
	 * work as in the overload above, except that a long-category forward move past the last
	 * ascending order reports completion(true) for downloaded preload albums.
	 */
	private void changeNextEpisode(boolean forwardChange, boolean forwardOrBackwardCheckNext, boolean isPreloadPlaying) {
		if (!forwardOrBackwardCheckNext) {
			if (mSohuVideoView != null) {
				mSohuVideoView.clearPlayPath();
			}
			if (mIPlayListener != null) {
				mIPlayListener.onCompletion(false);
			}
		} else if (mPlayData.isLocalPlay()) {
			String videoTitle = mPlayData.getVideoTitle();
			if (videoTitle != null && !"".equals(videoTitle.trim())) {
				List<LocalFile> localFiles = mPlayData.getLocalFiles();
				int index = 0;
				for (int i = 0; i < localFiles.size(); i++) {
					if (videoTitle.equals(localFiles.get(i).getName())) {
						index = i;
						break;
					}
				}
				// Backward moves stop at the first file, forward ones at the last, and both then
				// fall through to the end-of-list handling.
				if (forwardChange) {
					if (index < localFiles.size() - 1) {
						playByLocalVideoInfo(index + 1, true);
						return;
					}
				} else if (index > 0) {
					playByLocalVideoInfo(index - 1, true);
					return;
				}
				if (mSohuVideoView != null) {
					mSohuVideoView.clearPlayPath();
				}
				if (mIPlayListener != null) {
					if (PlayDataUtil.isPlayDataDownloaded(mPlayData) && mPlayData.isPreloadAlbum()) {
						mIPlayListener.onCompletion(true);
					} else {
						mIPlayListener.onCompletion(false);
					}
				}
			} else {
				playByLocalVideoInfo(0, true);
			}
		} else {
			if ((mPlayData.getOrderType() != 1 && mPlayData.getPlayOrder() <= mPlayData.getVcount()
					|| mPlayData.getOrderType() == 1 && mPlayData.getPlayOrder() > 0) && mPlayData.getPlayOrder() != 0) {
				if (mPlayData.getSid() <= 0) {
					playByPlayOrder(mPlayData.getOrderType() == 1 ? mPlayData.getVcount() : 1, true);
				} else {
					int nextOrder;
					if (isLongerVideo(mPlayData.getCid())) {
						// Backward for long categories steps one order against the counting
						// direction, with no end check in this branch.
						if (forwardChange) {
							if (mPlayData.getOrderType() == 1) {
								if (mPlayData.getPlayOrder() <= 1) {
									videoPlayCompletion();
									return;
								}
								nextOrder = mPlayData.getPlayOrder() - 1;
							} else {
								if (mPlayData.getPlayOrder() == mPlayData.getVcount()) {
									if (mIPlayListener != null) {
										if (PlayDataUtil.isPlayDataDownloaded(mPlayData) && mPlayData.isPreloadAlbum()) {
											mIPlayListener.onCompletion(true);
										} else {
											mIPlayListener.onCompletion(false);
										}
									}
									return;
								}
								nextOrder = mPlayData.getPlayOrder() + 1;
							}
						} else if (mPlayData.getOrderType() == 1) {
							nextOrder = mPlayData.getPlayOrder() + 1;
						} else {
							nextOrder = mPlayData.getPlayOrder() - 1;
						}
					} else {
						if (forwardChange) {
							if (mPlayData.getOrderType() != 1) {
								if (mPlayData.getPlayOrder() < mPlayData.getVcount()) {
									nextOrder = mPlayData.getPlayOrder() + 1;
								} else {
									nextOrder = 1;
								}
							} else if (mPlayData.getPlayOrder() <= 1) {
								nextOrder = mPlayData.getVcount();
							} else {
								nextOrder = mPlayData.getPlayOrder() - 1;
							}
						} else if (mPlayData.getOrderType() == 1) {
							// Backward with wrapping: for orderType 1, order vcount goes to 1,
							// otherwise order + 1.
							nextOrder = mPlayData.getPlayOrder() < mPlayData.getVcount() ? mPlayData.getPlayOrder() + 1 : 1;
						} else {
							nextOrder = mPlayData.getPlayOrder() > 1 ? mPlayData.getPlayOrder() - 1 : mPlayData.getVcount();
						}
						// the loop over the album came back to where it started
						if (nextOrder == firstPlayOrder) {
							videoPlayCompletion();
							return;
						}
					}
					playByPlayOrder(nextOrder, true);
				}
			} else if (mPlayData.getPlayOrder() == 0 && mPlayData.getSid() != 0 && mPlayData.getVcount() > 1) {
				// Order 0: forward starts where the album starts; backward starts at vcount for
				// orderType 0, and at 1 otherwise.
				int startOrder;
				if (forwardChange) {
					if (mPlayData.getOrderType() == 1) {
						startOrder = mPlayData.getVcount();
					} else {
						startOrder = 1;
					}
				} else if (mPlayData.getOrderType() == 0) {
					startOrder = mPlayData.getVcount();
				} else {
					startOrder = 1;
				}
				playByPlayOrder(startOrder, true);
			} else {
				videoPlayCompletion();
			}
		}
	}

	/**
	 * True for category ids 1, 2, 7, 8 and 16; changeNextEpisode stops these at the album end
	 * instead of wrapping.
	 */
	private boolean isLongerVideo(long cid) {
		return 1L == cid || 2L == cid || 7L == cid || 8L == cid || 16L == cid;
	}

	private void videoPlayCompletion() {
		if (mSohuVideoView != null) {
			mSohuVideoView.clearPlayPath();
		}
		if (mIPlayListener != null) {
			mIPlayListener.onCompletion(false);
		}
	}

	/**
	 * DESTROY makes startPlay a no-op, and all outer references are dropped so later callbacks
	 * stay silent. Stopping the view's playback is left to release.
	 */
	public void destroy() {
		mCurrentState = STATE_DESTROY;
		stopUpdateProgress();
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		mIPlayListener = null;
		mIPlayController = null;
		mSohuVideoView = null;
		mParentView = null;
		mPlayControllerPopupWinForAd = null;
		mhandler.removeCallbacksAndMessages(null);
	}

	public void dismissAdDialog() {
		if (mhandler != null) {
			mhandler.sendEmptyMessage(MSG_AD_DISMISS);
		}
	}

	public int getBufferPercentage() {
		return 0;
	}

	public DefinitionType getCurrentDefinitionType() {
		return mCurrentDefinitionType;
	}

	public List<DefinitionType> getDefinitionList() {
		return mNewDefinitionList;
	}

	public UrlType getCurrentUrlType() {
		return mCurrentUrlType;
	}

	public PlayerType getCurrentPlayerType() {
		return mCurrentPlayerType;
	}

	public int getCurrentPosition() {
		return mCurrentPosition;
	}

	public int getDuration() {
		return mSohuVideoView != null ? mSohuVideoView.getDuration() : 0;
	}

	public String getPlayUrl() {
		return mPlayUrl;
	}

	public int getStartPosition() {
		return mStartPosition;
	}

	public boolean isFilterAd() {
		return mFilterAd;
	}

	public boolean isHardwarePlayer() {
		return mSurfaceType == SOHU_HARDWARE_PLAYER;
	}

	public boolean isInPlaybackState() {
		return mSohuVideoView != null ? mSohuVideoView.isInPlaybackState() : false;
	}

	public boolean isPlaying() {
		return mSohuVideoView != null ? mSohuVideoView.isPlaying() : false;
	}

	public boolean isPlayingAd() {
		return mIsPlayingAd;
	}

	public void pause() {
		if (mSohuVideoView != null) {
			mSohuVideoView.pause();
		}
	}

	/**
	 * initialize throws unless the player is idle. When it stops short of PREPARING (null data or
	 * a mobile limit), play returns here; data without urls is fetched first through fillPlayData.
	 */
	public void play(PlayData newPlayData, boolean isUserIplimit) {
		initialize(newPlayData, isUserIplimit);
		if (mCurrentState != STATE_PREPARING) {
			return;
		}
		if (mPlayData.getUrlMapSize() == 0) {
			fillPlayData();
		} else {
			prepareToPlay();
		}
	}

	/**
	 * Null data and a mobile-limited video each end with a listener callback and leave the state
	 * IDLE.
	 */
	private void initialize(PlayData playData, boolean isUserIplimit) {
		if (mCurrentState != STATE_IDLE) {
			throw new RuntimeException("call 'initialize(NewPlayData newPlayData)' int wrong 'state'");
		}
		if (playData == null) {
			if (mIPlayListener != null) {
				mIPlayListener.onError(PlayError.ERROR_GET_INFO_FAIL);
			}
		} else {
			mIsUserIplimit = isUserIplimit;
			mPlayData = playData;
			// Data with from == 1, which prepareToPlay treats as preload data, ignores the mobile
			// limit.
			if (mPlayData.isMobileLimit() && mPlayData.getFrom() != 1) {
				if (mIPlayListener != null) {
					mIPlayListener.onMobileLimit(mPlayData.getVideoTitle(), mPlayData.getUrlHtml5());
				}
			} else {
				mCurrentState = STATE_PREPARING;
				// a new video starts in its ad phase, with no play information yet
				setPlayedHeadAd(true);
				mHasPreparedPlayInfo = false;
				if (mScreenWidth > 0 && mScreenHeight > 0 && mIPlayListener != null) {
					mIPlayListener.onStartLoading();
				}
				// Start time in seconds becomes milliseconds, e.g. 90 gives 90000; a negative
				// value means from the start.
				if (mPlayData.getStartTime() >= 0) {
					mStartPosition = mPlayData.getStartTime() * 1000;
				} else {
					mStartPosition = 0;
				}
			}
		}
	}

	/**
	 * The index addresses the local file list; an out-of-range index or a null entry reports
	 * ERROR_GET_INFO_FAIL. The urls are replaced by the one file path, keyed by the player type
	 * that PlayUtil detects from the path.
	 */
	public void playByLocalVideoInfo(int index, boolean fromUser) {
		List<LocalFile> localFileList = mPlayData.getLocalFiles();
		if (localFileList != null && localFileList.size() > index) {
			LocalFile localFile = localFileList.get(index);
			if (localFile != null) {
				if (mIPlayListener != null) {
					mIPlayListener.onStartLoading();
					mIPlayListener.onChangeVideo(mPlayData, fromUser);
				}
				onChangingVideo();
				mIsPlayingAd = true;
				if (mIPlayController != null) {
					mIPlayController.onUpdatePlayedAd(mIsPlayingAd);
				}
				mHasPreparedPlayInfo = false;
				if (mSohuVideoView != null) {
					mSohuVideoView.stopPlayback();
				}
				if (mIPlayController != null) {
					mIPlayController.hide();
				}

				mPlayData.setVideoTitle(localFile.getName());
				String url = localFile.getPath();
				PlayerType playerType = PlayUtil.getPlayerTypeByPlayUrl(url);
				mPlayData.clearUrls();
				if (playerType == PlayerType.SOHU_PLAYER) {
					mPlayData.putUrl(UrlType.URL_FLUENCY_SOHUPLAYER_SUPPORT_LOCAL_FILE, url);
				} else {
					mPlayData.putUrl(UrlType.URL_FLUENCY_SYSPLAYER_SUPPORT_LOCAL_FILE, url);
				}
				// A preloaded file also brings back its album ids, title, picture, duration and
				// episode number, and adds its downloaded url as a second entry.
				if (localFile.isFromPreload()) {
					LocalFile.PreloadData preloadData = localFile.getPreloadData();
					mPlayData.setCid(preloadData.getCid());
					mPlayData.setSid(preloadData.getSid());
					mPlayData.setVid(preloadData.getVid());
					mPlayData.setVideoTitle(preloadData.getVideoTitle());
					mPlayData.putUrl(UrlType.URL_FLUENCY_MPEG4_SINGLE_DOWNLOADED, preloadData.getUrl());
					mPlayData.setPicPath(preloadData.getPicPath());
					mPlayData.setDuration(preloadData.getDuration());
					mPlayData.setVideoOrder(preloadData.getJi());
				}
				prepareToPlay();
			} else {
				if (mIPlayListener != null) {
					mIPlayListener.onError(PlayError.ERROR_GET_INFO_FAIL);
				}
			}
		} else {
			if (mIPlayListener != null) {
				mIPlayListener.onError(PlayError.ERROR_GET_INFO_FAIL);
			}
		}
	}

	/**
	 * Switches to an album order and starts from the ad phase. The order becomes a list index:
	 * orderType 1, vcount 10, order 3 gives index 7; ascending, order 3 gives index 2.
	 */
	public void playByPlayOrder(int playOrder, boolean fromUser) {
		if (mIPlayListener != null) {
			mIPlayListener.onStartLoading();
			mIPlayListener.onChangeVideo(mPlayData, fromUser);
		}
		onChangingVideo();
		mPlayData.setPlayOrder(playOrder);
		setPlayedHeadAd(true);
		mHasPreparedPlayInfo = false;
		int index;
		if (mPlayData.getOrderType() == 1) {
			index = mPlayData.getVcount() - playOrder;
		} else {
			index = playOrder - 1;
		}

		// An entry in the cached album list is used directly, with a mobile-limited entry stopped
		// by onMobileLimit; otherwise the urls are cleared and vid set to 0 so fillPlayData
		// requests that order from the album list.
		if (mPlayData.getSid() > 0) {
			if (index >= 0 && mAlbumVideoList != null && mAlbumVideoList.size() > index) {
				AlbumVideo albumVideo = mAlbumVideoList.get(index).getMap();
				PlayDataUtil.fillNewPlayDataFromAlbumVideo(mPlayData, albumVideo);
				PlayDataUtil.fillM3u8ExpiredParamFromAlbumVideo(mPlayData, albumVideo);
				if (albumVideo.getMobileLimit() == 1) {
					if (mIPlayListener != null) {
						mIPlayListener.onMobileLimit(albumVideo.getTv_name(), albumVideo.getUrl_html5());
					}
				} else {
					prepareToPlay();
				}
			} else {
				mPlayData.clearUrls();
				mPlayData.setVid(0);
				fillPlayData();
			}
		} else {
			if (mIPlayListener != null) {
				mIPlayListener.onContinueWithRelative();
			}
		}
	}

	/**
	 * Zero-based index, the inverse of playByPlayOrder's mapping: orderType 1, vcount 10, index 7
	 * gives order 3; ascending, index 2 gives order 3. An index past vcount - 1 reports
	 * ERROR_GET_INFO_FAIL.
	 */
	public void PlayByAlbumIndex(int index) {
		if (index > mPlayData.getVcount() - 1) {
			if (mIPlayListener != null) {
				mIPlayListener.onError(PlayError.ERROR_GET_INFO_FAIL);
			}
		} else {
			if (mIPlayListener != null) {
				mIPlayListener.onStartLoading();
				mIPlayListener.onChangeVideo(mPlayData, false);
			}
			if (mSohuVideoView != null) {
				mSohuVideoView.stopPlayback();
			}
			if (mIPlayController != null) {
				mIPlayController.hide();
			}
			onChangingVideo();
			setPlayedHeadAd(true);
			mHasPreparedPlayInfo = false;

			if (mPlayData.getOrderType() == 1) {
				mPlayData.setPlayOrder(mPlayData.getVcount() - index);
			} else {
				mPlayData.setPlayOrder(index + 1);
			}

			if (mAlbumVideoList != null && mAlbumVideoList.size() > index) {
				AlbumVideo albumVideo = mAlbumVideoList.get(index).getMap();
				PlayDataUtil.fillM3u8ExpiredParamFromAlbumVideo(mPlayData, albumVideo);
				PlayDataUtil.fillNewPlayDataFromAlbumVideo(mPlayData, albumVideo);
				if (albumVideo.getMobileLimit() == 1) {
					if (mIPlayListener != null) {
						mIPlayListener.onMobileLimit(albumVideo.getTv_name(), albumVideo.getUrl_html5());
					}
				} else {
					prepareToPlay();
				}
			} else {
				mPlayData.clearUrls();
				fillPlayDataByAlbumVideoIndex(index);

			}
		}
	}

	/**
	 * Switches to a related video: stops the old one, resets to the ad phase, takes the new ids
	 * and always fetches fresh play data. mhasChangeAlbum makes prepareToPlay request the new
	 * album.
	 */
	public void PlayByRelativeVideo(SearchVideo relativeVideo, boolean fromUser) {
		if (mIPlayListener != null) {
			mIPlayListener.onStartLoading();
			mIPlayListener.onChangeVideo(mPlayData, fromUser);
		}
		if (mSohuVideoView != null) {
			mSohuVideoView.stopPlayback();
		}
		if (mIPlayController != null) {
			mIPlayController.hide();
		}
		if (mUpdateProgressTimerTask != null) {
			mUpdateProgressTimerTask.cancel();
			mUpdateProgressTimerTask = null;
			mhandler.removeMessages(MSG_UPDATE_PROGRESS);
		}
		if (mhandler.hasMessages(MSG_END_AD_AND_PLAY_VIDEO)) {
			mhandler.removeMessages(MSG_END_AD_AND_PLAY_VIDEO);
		}
		mCurrentPosition = 0;
		mIsPlayingAd = true;
		if (mIPlayController != null) {
			mIPlayController.onUpdatePlayedAd(mIsPlayingAd);
		}
		mHasPreparedPlayInfo = false;

		if (mPlayData.getOrderType() == 1) {
			mPlayData.setPlayOrder(mPlayData.getVcount());
		} else {
			mPlayData.setPlayOrder(1);
		}

		// parseLongSafe turns the string ids into longs before they replace the current ones.
		mPlayData.setVid(FormatUtil.parseLongSafe(relativeVideo.getVid()));
		mPlayData.setSid(FormatUtil.parseLongSafe(relativeVideo.getSid()));
		mPlayData.setCid(relativeVideo.getCid());
		mPlayData.setPlayOrder(1);
		mhasChangeAlbum = true;
		fillPlayData();
	}

	/**
	 * Like PlayByRelativeVideo, for a recommended video given by vid, sid and picture; the
	 * listener hears onPrepareChangRecommendVideo first.
	 */
	public void PlayRecommendVideo(long vid, long sid, String picPath, int playOrder) {
		mHasPreparedPlayInfo = false;
		if (mIPlayListener != null) {
			mIPlayListener.onPrepareChangRecommendVideo();
			mIPlayListener.onStartLoading();
			mIPlayListener.onChangeVideo(mPlayData, false);
		}
		mIsPlayingAd = true;
		if (mIPlayController != null) {
			mIPlayController.onUpdatePlayedAd(mIsPlayingAd);
		}
		if (mUpdateProgressTimerTask != null) {
			mUpdateProgressTimerTask.cancel();
			mUpdateProgressTimerTask = null;
			mhandler.removeMessages(MSG_UPDATE_PROGRESS);
		}
		if (mhandler.hasMessages(MSG_END_AD_AND_PLAY_VIDEO)) {
			mhandler.removeMessages(MSG_END_AD_AND_PLAY_VIDEO);
		}
		mCurrentPosition = 0;
		if (mSohuVideoView != null) {
			mSohuVideoView.stopPlayback();
		}

		mPlayData.setVid(vid);
		mPlayData.setSid(sid);
		mPlayData.setPicPath(picPath);
		mPlayData.setPlayOrder(1);
		mhasChangeAlbum = true;

		fillPlayData();
	}

	/**
	 * Stops the progress task and drops pending end-ad and jump-ad messages, so nothing queued for
	 * the old video acts on the new one.
	 */
	private void onChangingVideo() {
		if (mUpdateProgressTimerTask != null) {
			mUpdateProgressTimerTask.cancel();
			mUpdateProgressTimerTask = null;
			mhandler.removeMessages(MSG_UPDATE_PROGRESS);
		}
		if (mhandler.hasMessages(MSG_END_AD_AND_PLAY_VIDEO)) {
			mhandler.removeMessages(MSG_END_AD_AND_PLAY_VIDEO);
		}
		mhandler.removeMessages(MSG_JUMP_AD);
		mCurrentPosition = 0;
	}

	/**
	 * No urls reports ERROR_GET_INFO_FAIL. The advert step starts before mHasPreparedPlayInfo is
	 * set, so an advert step that finishes at once only reaches checkVideoFeeState while the gate
	 * is still closed. The final checkVideoFeeState then starts the video if the ad phase is
	 * already over; otherwise the end of the ads starts it.
	 */
	final void prepareToPlay() {
		if (mPlayData.getUrlMapSize() == 0) {
			if (mIPlayListener != null) {
				mIPlayListener.onError(PlayError.ERROR_GET_INFO_FAIL);
			}
		} else {
			if (mIPlayListener != null) {
				mIPlayListener.onPreparedVideoInfo(mPlayData);
			}
			if (mIPlayListener != null) {
				mIPlayListener.onPrepareToPlay(mPlayData.getVid(), mPlayData.getSid(), mPlayData.getVideoTitle());
			}

			// Local playback is judged from the urls and decides both the advert route and, in
			// startPlay, software decoding.
			if (PlayDataUtil.isPlayDataLocalVideo(mPlayData)) {
				mPlayData.setLocalPlay(true);
			} else {
				mPlayData.setLocalPlay(false);
			}
			// An expiry retry replays the video without going through the advert step again;
			// startPlay clears the flag after handing over the url.
			if (!mOnExpiredRetry) {
				if (mPlayData.isLocalPlay() || mPlayData.getSid() == 0) {
					checkAdvert();
				} else {
					// An unchanged album goes straight to the advert check unless the data came
					// from preload (from == 1), which still requests the album.
					if (!mhasChangeAlbum) {
						boolean isFromPreloadData = mPlayData.getFrom() == 1;
						if (isFromPreloadData) {
							changeAlbumAdAndPlay();
						} else {
							checkAdvert();
						}
					} else {
						changeAlbumAdAndPlay();
					}
				}
			}

			if (mIPlayController != null) {
				mIPlayController.onUpdateNewPlayData(mPlayData);
			}

			mUrlTypeMap = mPlayerSelector.getUrlTypeMap(mPlayData.getUrlmap());
			mNewDefinitionList = PlayUtil.getOrderAvailableDefinitionList(mUrlTypeMap);
			prepareUrlByDefinition();
			mHasPreparedPlayInfo = true;
			checkVideoFeeState();
		}
	}

	private Timer mTimer;
	UpdateProgressTimerTask mUpdateProgressTimerTask;

	/**
	 * A live video with no ads gets no progress task. Otherwise one task runs every 1000 ms from
	 * now, and any earlier task is cancelled first so only one ticks; the Timer is created once
	 * and reused.
	 */
	final void startUpdateProgress() {
		if (!mPlayData.isLive() || mPlayData.isNeedPlayAd()) {
			if (mTimer == null) {
				mTimer = new Timer();
			}
			if (mUpdateProgressTimerTask != null) {
				mUpdateProgressTimerTask.cancel();
				mUpdateProgressTimerTask = null;
			}
			mUpdateProgressTimerTask = new UpdateProgressTimerTask(this);
			mTimer.schedule(mUpdateProgressTimerTask, 0, 1000);
		}

	}

	final void stopUpdateProgress() {
		if (mUpdateProgressTimerTask != null) {
			mUpdateProgressTimerTask.cancel();
			mUpdateProgressTimerTask = null;
			mhandler.removeMessages(MSG_UPDATE_PROGRESS);
		}
	}

	/**
	 * Returns the player to IDLE so play() can be called again. The view is stopped and destroyed
	 * but the reference stays, and the Timer is cancelled and dropped.
	 */
	public void release() {
		if (mIPlayListener != null) {
			mIPlayListener.onEndLoading();
		}
		mhandler.sendEmptyMessage(MSG_AD_DISMISS);
		if (mUpdateProgressTimerTask != null) {
			mUpdateProgressTimerTask.cancel();
			mUpdateProgressTimerTask = null;
		}
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mSohuVideoView != null) {
			mSohuVideoView.stopPlayback();
			mSohuVideoView.destroy();
		}
		if (mhandler.hasMessages(MSG_END_AD_AND_PLAY_VIDEO)) {
			mhandler.removeMessages(MSG_END_AD_AND_PLAY_VIDEO);
		}
		mhandler.removeMessages(MSG_JUMP_AD);
		mWaitsForOutsideAd = false;
		mCurrentState = STATE_IDLE;
	}

	public void resetAdvertPostion(int advertPostion) {
		if (mPlayControllerPopupWinForAd != null) {
			mPlayControllerPopupWinForAd.resetAdvertPostion(advertPostion);
		}
	}

	public void resetScreenMeasure(int screenWidth, int screenHeight) {
		mScreenWidth = screenWidth;
		mScreenHeight = screenHeight;
		if (mSohuVideoView != null) {
			mSohuVideoView.resetInitScreenWidAndHeight(screenWidth, screenHeight);
		}
	}

	/**
	 * Dismisses the ad dialog and requests the done-count url of the current advert; an empty url
	 * sends nothing.
	 */
	private void sendAdvertPlayDoneReport() {
		mhandler.sendEmptyMessage(MSG_AD_DISMISS);
		String url = mAdvertData.getCurrentPlayAdvert().getPlayDoneCountUrl();
		if (url != null && !"".equals(url.trim())) {
			DataProvider.getInstance().getDataWithContext(mContext, url, null, 18);
		}
	}

	/**
	 * Sends the advert's main pingback, then schedules each timed pingback at its timeout capped
	 * by the advert length. Example: length 15 s, timeouts 5 and 30 give sends after 5 s and 15 s.
	 * The capped time is stored and the pingback kept in the list, so sendOddPingback and
	 * sendUnPingbackData can reach it later.
	 */
	final void sendPingBackByAdvert(Advert advertData) {
		if (advertData != null) {
			String resUrl = advertData.getResUrl();
			if (resUrl != null && !"".equals(resUrl.trim())) {
				mAdvertData.setFirstPlay(false);
				new AdvertSendReportHelper(mContext).sendPingbackToSohu(URLFactory.ADVERT_OAD, advertData.getPinbackUrl());
				List<Advert.AdvertPingback> playUrlList = advertData.getAdvertPingbacks();
				if (playUrlList != null && playUrlList.size() > 0) {
					int t = advertData.getTimeLength();
					int pickTime;
					List<Advert.AdvertPingback> advertPingbacks = mAdvertData.getPingbackList();
					for (Advert.AdvertPingback pingback : playUrlList) {
						if (pingback != null) {
							Message msg = Message.obtain();
							msg.obj = pingback;
							msg.what = MSG_SEND_PINGBACK;
							// never later than the end of the advert
							if (pingback.pingbackTimeout < t) {
								pickTime = pingback.pingbackTimeout;
							} else {
								pickTime = t;
							}
							msg.arg1 = pickTime;
							pingback.pingbackTimeout = pickTime;
							advertPingbacks.add(pingback);
							mhandler.sendMessageDelayed(msg, pickTime * 1000);
						}
					}
				}
			}
		}
	}

	/**
	 * Reschedules the kept pingbacks relative to where the advert now is and needs a non-null
	 * view. Example, position 10 s of 15 s: timeout 12 becomes 2, timeout 5 (already passed)
	 * becomes 1, timeout 20 becomes 5.
	 */
	final void sendOddPingback() {
		List<Advert.AdvertPingback> advertPingbacks = mAdvertData.getPingbackList();
		if (advertPingbacks != null && advertPingbacks.size() > 0) {
			int currentPostion = mSohuVideoView.getCurrentPosition() / 1000;
			int duration = mSohuVideoView.getDuration() / 1000;
			// make the pingback times relative to the current position
			for (Advert.AdvertPingback pingback : advertPingbacks) {
				int pickTime = pingback.pingbackTimeout;
				if (pickTime >= currentPostion && pickTime <= duration) {
					pickTime = pickTime - currentPostion;
				} else if (pickTime < currentPostion) {
					pickTime = 1;
				} else if (pickTime > duration) {
					pickTime = duration - currentPostion;
				}
				pingback.pingbackTimeout = pickTime;
			}

			for (Advert.AdvertPingback pingback : advertPingbacks) {
				Message msg = Message.obtain();
				msg.obj = pingback;
				msg.what = MSG_SEND_PINGBACK;
				msg.arg1 = pingback.pingbackTimeout;
				mhandler.sendMessageDelayed(msg, msg.arg1 * 1000);
			}
		}
	}

	/**
	 * At the end of an advert every pingback left in the list is sent at once and the list is
	 * emptied.
	 */
	private void sendUnPingbackData() {
		List<Advert.AdvertPingback> advertPingbacks = mAdvertData.getPingbackList();
		if (advertPingbacks != null && advertPingbacks.size() > 0) {
			AdvertSendReportHelper helper = new AdvertSendReportHelper(mContext);
			for (Advert.AdvertPingback advertPingback : advertPingbacks) {
				helper.sendPingBackReport(advertPingback);
			}

			advertPingbacks.clear();
		}
	}

	public void seekTo(int position) {
		if (mSohuVideoView != null) {
			mSohuVideoView.seekTo(position);
		}
	}

	public void start() {
		if (mSohuVideoView != null) {
			mSohuVideoView.start();
		}
	}

	/**
	 * Toggles between hardware and normal decoding and restarts only if setHardware actually
	 * changed the type.
	 */
	public void switchHardwareAndPlay(int hardwareFailCode) {
		if (setHardware(!isHardwarePlayer(), hardwareFailCode)) {
			switchPlayer();
		}
	}

	public void setHardwareAndPlay(boolean toHardware, int hardwareFailCode) {
		if (setHardware(toHardware, hardwareFailCode)) {
			switchPlayer();
		}
	}

	/**
	 * Only a different surface type leads to a switch; a repeat error for the same type does
	 * nothing.
	 */
	final void playDecodecError(int newSurfaceType, int hardwareFailCode) {
		if (mSurfaceType != newSurfaceType) {
			boolean hardware = newSurfaceType == SOHU_HARDWARE_PLAYER;
			if (setHardware(hardware, hardwareFailCode)) {
				switchPlayer();
			}
		}
	}

	/**
	 * Returns true only when mSurfaceType changes. Asking for the current type changes nothing and
	 * reports version 0. A hardware request is refused when the user setting is -1 (reported as
	 * not hardware, version 3); a setting of -2 gives version 2 and any other value version 1.
	 * Example: from SOHU_UNKNOWN_PLAYER, false switches to normal and returns true.
	 */
	final boolean setHardware(boolean hardware, int mode) {
		int hardwareVer = 0;
		boolean isOpenChange = false;
		if (!(mSurfaceType == SOHU_HARDWARE_PLAYER && hardware) && !(mSurfaceType == SOHU_NORMAL_PLAYER && !hardware)) {
			if (hardware) {
				int hardwareUserValue = HardwarePlayer.HardwarePlayerUtil.getInstance().getUserSettingValue();
				if (hardwareUserValue == -1) {
					hardwareVer = 3;
					hardware = false;
				} else if (hardwareUserValue == -2) {
					hardwareVer = 2;
					isOpenChange = true;
				} else {
					hardwareVer = 1;
					isOpenChange = true;
				}
			} else {
				hardwareVer = 1;
				isOpenChange = true;
			}
		}

		if (isOpenChange) {
			mSurfaceType = hardware ? SOHU_HARDWARE_PLAYER : SOHU_NORMAL_PLAYER;
		}

		// The controller is notified even when nothing changed.
		if (mIPlayController != null) {
			mIPlayController.onDecodeTypeChange(hardware, mode, hardwareVer);
		}

		return isOpenChange;
	}

	/**
	 * Resumes at the current position if there is one, stores the hardware choice for the current
	 * definition, then restarts on a new view.
	 */
	final void switchPlayer() {
		if (mCurrentPosition > 0) {
			mStartPosition = mCurrentPosition;
			mStartSec = mCurrentPosition / 1000;
		}
		HardwarePlayer.HardwarePlayerUtil.getInstance().changeUserSetting(mContext, mCurrentDefinitionType, isHardwarePlayer());
		startPlay();
	}

	/**
	 * On the first start after a reset, local files always get normal decoding, while other videos
	 * follow HardwarePlayerUtil for the current definition.
	 */
	final void startPlay() {
		if (mSurfaceType == SOHU_UNKNOWN_PLAYER) {
			boolean hardware = !mPlayData.isLocalPlay()
					&& HardwarePlayer.HardwarePlayerUtil.getInstance().shouldUseHardwarePlayer(mCurrentDefinitionType);
			setHardware(hardware, 0);
		}

		// Every start replaces the view through reInitVideoView and rewires all listeners to the
		// new one before playing mPlayUrl.
		if (mCurrentState != STATE_DESTROY && mCurrentState != STATE_IDLE) {
			if (mSohuVideoView != null && mParentView != null) {
				mSohuVideoView.stopPlayback();
				PlayerType playerTypeToUse = mCurrentPlayerType;
				boolean isLive = mPlayData.isLive();
				// adverts always play with the system player
				if (mIsPlayingAd) {
					playerTypeToUse = PlayerType.SYS_PLAYER;
					isLive = false;
				}
				reInitVideoView(playerTypeToUse);

				mSohuVideoView.setSmallPlay(mIsSmallPlay);
				mSohuVideoView.setPlayerType(playerTypeToUse);
				mSohuVideoView.setIsLive(isLive);
				mSohuVideoView.setOnPreparedListener(mOnPreparedListener);
				mSohuVideoView.setOnErrorListener(mOnErrorListener);
				mSohuVideoView.setOnCompletionListener(mOnCompletionListener);
				mSohuVideoView.setSohuOnBufferingListener(mSohuOnBufferingListener);
				mSohuVideoView.setSohuOnBufferingOKListener(mSohuOnBufferingOKListener);
				mSohuVideoView.setOnStartListener(mOnStartListener);
				mSohuVideoView.setOnLoadingListener(mOnLoadingListener);
				mSohuVideoView.setOnSeekCompleteListener(mOnSeekCompleteListener);
				mSohuVideoView.setOnLoadUrlListener(mOnLoadUrlListener);
				mSohuVideoView.setOnReportCatonListener(mOnReportCatonListener);
				if (mIPlayController != null) {
					mSohuVideoView.setMediaController(mIPlayController, this);
				}
				if (mIPlayListener != null) {
					mIPlayListener.onAfterReInitSohuVideoView(mSohuVideoView);
				}
				mSohuVideoView.setOnInfoListener(mOnInfoListener);
				M3u8ExpiredParam m3u8ExpiredParam = null;
				M3u8ExpiredListener m3u8ExpiredListener = null;
				// Expiry handling is passed only for url types that can expire; the others get
				// nulls.
				if (mCurrentUrlType != null && mCurrentUrlType.isCanExpireUrl() && mPlayData != null) {
					m3u8ExpiredParam = mPlayData.getM3u8ExpiredParam();
					m3u8ExpiredListener = this.m3u8ExpiredListener;
				}
				mSohuVideoView.play(mPlayUrl, mStartSec, PlayUtil.getVideoTypeFromPlayData(mCurrentDefinitionType, mPlayData), m3u8ExpiredParam, m3u8ExpiredListener, mPlayData.getUri());
				mOnExpiredRetry = false;
				// The start position is kept while an advert plays, so the main video still
				// resumes at it once the ads end. The system player seeks right after play;
				// the native player got the start second (mStartSec) with the url.
				if (!mIsPlayingAd) {
					if (mStartPosition != 0) {
						if (mCurrentPlayerType == PlayerType.SYS_PLAYER) {
							mSohuVideoView.seekTo(mStartPosition);
						}
					}
					mStartPosition = 0;
				}

			} else {
				if (mIPlayListener != null) {
					mIPlayListener.onError(PlayError.ERROR_GET_INFO_FAIL);
				}
			}
		}
	}

	/**
	 * Subclasses may use the player type; this base version ignores it.
	 */
	protected void reInitVideoView(PlayerType playerType) {
		changeVideoView();
	}

	private OnPlayerGestureListener mPlayerGestureListener;

	/**
	 * The surface type is passed to the view's constructor, so a change of decoder needs a new
	 * view. The layout params, full-screen flag and gesture listener are carried over from the old
	 * view.
	 */
	protected void changeVideoView() {
		mPlayerGestureListener = mSohuVideoView.getPlayerGestureListener();
		ViewGroup.LayoutParams lp = mSohuVideoView.getLayoutParams();
		boolean fullscreen = mSohuVideoView.getFullScreen();
		mSohuVideoView.destroy();

		// the first view is only hidden, later ones are removed from the parent
		if (mFirstStartPlay) {
			mSohuVideoView.setVisibility(View.GONE);
			mFirstStartPlay = false;
		} else {
			// Removes every child of the parent, not only the previous video view.
			mParentView.removeAllViews();
		}
		mSohuVideoView = null;
		mSohuVideoView = new SohuVideoView(mParentView.getContext(), mSurfaceType);
		mSohuVideoView.setLayoutParams(lp);
		mParentView.addView(mSohuVideoView);
		mSohuVideoView.setFullScreen(fullscreen);
		mSohuVideoView.setMeasurement(mScreenWidth, mScreenHeight);
		mSohuVideoView.setPlayerGestureListener(mPlayerGestureListener);
	}

	/**
	 * Each listener is built once with this player and attached again to every new view in
	 * startPlay.
	 */
	OnPreparedListener mOnPreparedListener = new PlayerPreparedListener(this);

	OnErrorListener mOnErrorListener = new PlayerErrorListener(this);

	OnCompletionListener mOnCompletionListener = new PlayerCompletionListener(this);

	OnBufferingListener mSohuOnBufferingListener = new PlayerBufferingListener(this);

	OnBufferingOKListener mSohuOnBufferingOKListener = new PlayerBufferingOKListener(this);

	/**
	 * An advert with a non-empty url plays unless mFilterAd skips just this one. An empty url, no
	 * advert or no need for ads ends the ad phase, dismisses the dialog and moves on to
	 * checkVideoFeeState.
	 */
	final void playAdvertOrVideo() {
		if (mScreenWidth > 0 && mScreenHeight > 0) {
			if (mIPlayListener != null) {
				mIPlayListener.onStartLoading();
			}
		}
		Advert advert = mAdvertData.getCurrentPlayAdvert();
		if (mPlayData.isNeedPlayAd() && advert != null) {
			String url = advert.getResUrl();
			if (url != null && !"".equals(url.trim())) {
				if (mFilterAd) {
					mFilterAd = false;
					mIsPlayingAd = false;
					if (mIPlayController != null) {
						mIPlayController.onUpdatePlayedAd(false);
					}
					mhandler.sendEmptyMessage(MSG_AD_DISMISS);
					checkVideoFeeState();
				} else {
					if (mPlayControllerPopupWinForAd != null) {
						mPlayControllerPopupWinForAd.setAdInfo(advert);
					}
					playHeadAd(advert.getResUrl());
				}
			} else {
				mIsPlayingAd = false;
				if (mIPlayController != null) {
					mIPlayController.onUpdatePlayedAd(false);
				}
				mhandler.sendEmptyMessage(MSG_AD_DISMISS);
				checkVideoFeeState();
			}
		} else {
			mIsPlayingAd = false;
			if (mIPlayController != null) {
				mIPlayController.onUpdatePlayedAd(false);
			}
			mhandler.sendEmptyMessage(MSG_AD_DISMISS);
			checkVideoFeeState();
		}
	}

	final void checkAdvert() {
		// With an outside advert the step waits for setOutsideAd(null) instead of playing
		// anything; if the ad phase already ended, nothing is left to wait for.
		if (mPlayData.isNeedPlayAd() && !mFilterAd) {
			changeAdAndPlay();
		} else if (mOutsideAd != null) {
			// an outside advert that failed before this step has ended the video's ad phase
			mWaitsForOutsideAd = mIsPlayingAd;
		} else {
			playAdvertOrVideo();
		}
	}

	/**
	 * AlbumDataListener receives the album answer; the advert step continues from there.
	 */
	private void changeAlbumAdAndPlay() {
		String url = URLFactory.getUrlAlbum(String.valueOf(mPlayData.getSid()));
		DataProvider.getInstance().getOpenAPIDataWithContext(mContext, url, new AlbumDataListener(this),
				new AlbumTypeToken(this).getType(), true);
	}

	/**
	 * A failed advert request simply goes on to the video.
	 */
	private final DataProvider.DataListener adLisener = new AdvertDataListener(this);

	/**
	 * Requests adverts when the data needs them, with a delayed MSG_JUMP_AD as the timeout;
	 * otherwise the advert already held plays 2 s later through AdvertPlayRunnable.
	 */
	private void changeAdAndPlay() {
		if (mAdvertData.isNeedRequestAdvert()) {
			mAdvertData.setFirstPlay(true);
			SohuUser user = UserConstants.getInstance().getUser();
			// Only a VIP user's passport is sent; everyone else sends an empty vu value.
			String vu = user != null && user.isVipUser() ? user.getPassport() : "";
			String chanelId = mPlayData.getChanelId();
			String networkWebType = LoggerUtil.getNetworkWebType();
			String requestAdverUrl = URLFactory.getAdvertUrl(URLFactory.ADVERT_OAD, mPlayData.getCateCode(), mPlayData.getSid(), "",
					mPlayData.getDuration(), mPlayData.getAreaId(), mPlayData.getVid()) + "&vu=" + vu + "&source="
					+ chanelId + "&wt=" + networkWebType;
			DataProvider.getInstance().getDataWithContext(mContext, requestAdverUrl, adLisener, 18);
			mHasJumpADByTimeOut = false;
			// skip the advert when the request takes too long
			mhandler.sendEmptyMessageDelayed(MSG_JUMP_AD, AdvertisesSwitch.ADVERT_OAD_REQUEST_TIMEOUT);
		} else {
			handler.postDelayed(new AdvertPlayRunnable(this), 2000L);
		}
	}

	/**
	 * Enters the ad phase and plays the advert url from second 0; a null or blank url ends the ads
	 * at once through changeToVideoWhenADInterrupt.
	 */
	public void playHeadAd(String advertUrl) {

		mIsPlayingAd = true;
		if (mIPlayController != null) {
			mIPlayController.onUpdatePlayedAd(mIsPlayingAd);
		}
		mPlayUrl = advertUrl;
		if (mPlayUrl == null || "".equals(mPlayUrl.trim())) {
			changeToVideoWhenADInterrupt();
		} else {
			mStartSec = 0;
			mErrorNumSysPlayer = 0;
			startPlay();
			// A saved advert position is used for one seek only, then cleared so later adverts
			// start from the beginning.
			if (mAdvertData.getCurrentPlayPostion() != 0) {
				if (mSohuVideoView != null) {
					mSohuVideoView.seekTo(mAdvertData.getCurrentPlayPostion());
				}
			}
			mAdvertData.setCurrentPlayPosition(0);
		}

	}

	/**
	 * Waits for the answer to the conversion request: its "isContinue" extra plays the unconverted
	 * url, otherwise playback ends.
	 */
	final BroadcastReceiver receiver = new PlayContinueReceiver(this);

	/**
	 * With no view the playback ends; otherwise a conversion request is broadcast and receiver
	 * waits for its answer.
	 */
	final void unicomUrlConvertError() {
		if (mSohuVideoView == null) {
			if (mIPlayListener != null) {
				mIPlayListener.onCompletion(false);
			}
		} else {
			Context context = mSohuVideoView.getContext();
			context.sendBroadcast(new Intent(CommonUnicomUtils.INTENT_ACTION_CINVERT_URL_SEND));
			IntentFilter filter = new IntentFilter(CommonUnicomUtils.INTENT_ACTION_CINVERT_URL_RECEIVE);
			context.registerReceiver(receiver, filter);
		}
	}

	/**
	 * Any message plays mPlayUrl (converted or not) through continuePlay.
	 */
	final Handler handler = new PlayDelayHandler(this);

	/**
	 * Starts the prepared url, or ends playback when the view is already gone.
	 */
	static void continuePlay(SohuVideoPlayer player) {
		// Either starts mPlayUrl or reports completion(false) when destroy has already dropped the
		// view.
		if (player.mSohuVideoView != null) {
			player.newPlay();
		} else if (player.mIPlayListener != null) {
			player.mIPlayListener.onCompletion(false);
		}
	}

	/**
	 * http urls go through CommonUnicomUtils with the saved mobile number ("" when none) and movie
	 * type 1 for live, else 0; UnicomUrlListener gets the result. Other urls play as they are
	 * through message 1 on handler; an empty url starts nothing.
	 */
	private void dealUnicomPlayUrl(String playUrl) {
		if (!TextUtils.isEmpty(playUrl)) {
			if (playUrl.toLowerCase().startsWith("http")) {
				String mobileNumber = mContext.getSharedPreferences("freetnet_user", Context.MODE_PRIVATE).getString("mobileNumber", "");
				int movieType = 0;
				if (mPlayData.isLive()) {
					movieType = 1;
				}
				String videoName = mPlayData.getVideoTitle();
				Context context;
				if (mSohuVideoView != null) {
					context = mSohuVideoView.getContext();
				} else {
					context = mContext;
				}
				CommonUnicomUtils.getInstance().getUnicomFinalUrl(context, playUrl, mobileNumber, movieType, videoName,
						new UnicomUrlListener(this));
			} else {
				handler.sendEmptyMessage(1);
			}
		}
	}

	public void setmIsFling(boolean isFling) {
		mIsFling = isFling;
	}

	public boolean getmIsFling() {
		return mIsFling;
	}

	private boolean mIsFling = false;

	/**
	 * Opens only after the play info is ready and the ad phase is over. A fee video with a
	 * passport waits for the fee key through FeeKeyDataListener; without a passport the listener
	 * hears of the failure and the video plays anyway.
	 */
	private void checkVideoFeeState() {
		if (mHasPreparedPlayInfo && !mIsPlayingAd) {
			if (mPlayData.isFee()) {
				String passport = mPlayData.getPassport();
				if (passport != null && !"".equals(passport.trim())) {
					PlayerDataProvider.getFkey(mContext, mPlayData.getPassport(), mPlayData.getSid(), mPlayData.getVid(),
							new FeeKeyDataListener(this));
				} else {
					if (mIPlayListener != null) {
						mIPlayListener.onResultGetFeeKey(false, mCurrentPlayerType);
					}
					PlayVideo();
				}
			} else {
				PlayVideo();
			}
		}
	}

	final void PlayVideo() {
		// Skips the opening only without a start position: a head time of 45 s gives 45000 ms and
		// start second 45.
		if (mStartPosition == 0 && mJumpHead && mPlayData.getTvStatTime() > 0) {
			mStartPosition = mPlayData.getTvStatTime() * 1000;
			if (mIPlayListener != null) {
				mIPlayListener.hasJumpHead();
			}
		}
		// Whole seconds for the view: 125500 ms gives 125.
		int startSec = 0;
		if (mStartPosition > 0) {
			startSec = mStartPosition / 1000;
		}
		mPlayUrl = mCurrentPlayUrl;
		mStartSec = startSec;
		mErrorNumSysPlayer = 0;

		final boolean isFreeUrl = UnicomChinaSwitch.FREE_FLOW == 1 ? true : false;
		final boolean isFreeUrlIP = UnicomShanghaiSwitch.FREE_FLOW == 1 ? true : false;
		// Only off wifi and 4G, with a free-flow switch on and on a network that
		// NetworkUtils.isUnicomNetwork accepts, does the url possibly need conversion.
		if (!NetTools.isWifi() && !NetTools.is4G() && (isFreeUrl || isFreeUrlIP) && NetworkUtils.isUnicomNetwork(mContext)) {

			int state = CommonUnicomUtils.getInstance().getUnicomType4DownloadOrPlay(mContext);
			// State 0 converts the url unless both UnicomChinaSwitch flags are 1; any other state
			// plays the url directly.
			if (state == 0) {
				if (UnicomChinaSwitch.FREE_FLOW == 1 && UnicomChinaSwitch.BUSINESS_LOCK == 1) {
					newPlay();
				} else {
					dealUnicomPlayUrl(mPlayUrl);
				}
			} else {
				newPlay();
			}
		} else {
			newPlay();
		}
	}

	/**
	 * The listener hears onStartedPlay right after startPlay has handed the url to the view.
	 */
	private void newPlay() {
		startPlay();
		if (mIPlayListener != null) {
			mIPlayListener.onStartedPlay();
		}
	}

	/**
	 * Ends the ad phase at once, including any wait for an outside advert, then goes on to the fee
	 * check.
	 */
	final void changeToVideoWhenADInterrupt() {
		mhandler.sendEmptyMessage(MSG_AD_DISMISS);
		mIsPlayingAd = false;
		mWaitsForOutsideAd = false;
		if (mIPlayController != null) {
			mIPlayController.onUpdatePlayedAd(mIsPlayingAd);
		}
		checkVideoFeeState();
	}

	private void prepareUrlByDefinition() {
		// A definition with no url type falls back to PlayUtil's choice from the map.
		if (mUrlTypeMap.get(mCurrentDefinitionType) == null) {
			mCurrentDefinitionType = PlayUtil.getCurrentDefinition(mUrlTypeMap, mContext);
		}

		// No definition at all means no supported url, reported as ERROR_NO_SUPPORT_VIDEO.
		if (mCurrentDefinitionType == null) {
			if (mIPlayListener != null) {
				mIPlayListener.onError(PlayError.ERROR_NO_SUPPORT_VIDEO);
			}
		} else {
			mCurrentUrlType = mUrlTypeMap.get(mCurrentDefinitionType);
			mCurrentPlayUrl = mPlayData.getUrlmap().get(mCurrentUrlType);
			// A definition whose url is null or blank reports ERROR_GET_INFO_FAIL, and the player
			// type stays unchanged.
			if (mCurrentPlayUrl == null || "".equals(mCurrentPlayUrl.trim())) {
				if (mIPlayListener != null) {
					mIPlayListener.onError(PlayError.ERROR_GET_INFO_FAIL);
				}
			} else {
				if (mIPlayController != null) {
					mIPlayController.onChangedDefinition(mCurrentDefinitionType, mNewDefinitionList);
				}
				mCurrentPlayerType = mPlayerSelector.getPlayerType(mCurrentUrlType);
				if (mIPlayController != null) {
					mIPlayController.onGetPlayerType(mCurrentPlayerType);
				}
			}
		}
	}

	/**
	 * Keeps the flag and the controller in step.
	 */
	private void setPlayedHeadAd(boolean isPlayingAd) {
		mIsPlayingAd = isPlayingAd;
		if (mIPlayController != null) {
			mIPlayController.onUpdatePlayedAd(mIsPlayingAd);
		}
	}

	/**
	 * Fetches missing play data. Without a vid the album list is asked for one entry at a list
	 * position: order 0 gives 1, orderType 1 with vcount 10 and order 3 gives 8, ascending gives
	 * the order itself. The listeners continue from the answer. This branch needs the view to
	 * still exist.
	 */
	final void fillPlayData() {
		if (mPlayData.getVid() == 0 && mPlayData.getSid() != 0) {
			int newOrder;
			if (mPlayData.getPlayOrder() == 0) {
				newOrder = 1;
			} else {
				if (mPlayData.getOrderType() == 1) {
					newOrder = mPlayData.getVcount() + 1 - mPlayData.getPlayOrder();
				} else {
					newOrder = mPlayData.getPlayOrder();
				}
			}

			String url = URLFactory.getUrlAlbumVideoList(String.valueOf(mPlayData.getSid()), newOrder, 1, "1", String.valueOf(mPlayData.getCid()), mPlayData.getOrderType());
			DataProvider.getInstance().getOpenAPIDataWithContext(mSohuVideoView.getContext(), url, new AlbumVideoListListener(this),
					new AlbumVideoListTypeToken(this).getType(), false);
		} else if (mPlayData.getVid() != 0) {
			// With a vid the play detail is requested, using the view's context when there is one
			// and the application context otherwise.
			String urlPlayDetail = URLFactory.getUrlPlayDetail(String.valueOf(mPlayData.getVid()), String.valueOf(mPlayData.getCid()), String.valueOf(mPlayData.getSid()), null);
			Context context;
			if (mSohuVideoView != null) {
				context = mSohuVideoView.getContext();
			} else {
				context = mContext;
			}
			DataProvider.getInstance().getOpenAPIDataWithContext(context, urlPlayDetail, new NewPlayDetailListener(this),
					new NewPlayDetailTypeToken(this).getType(), false);
		} else {
			if (mIPlayListener != null) {
				mIPlayListener.onError(PlayError.ERROR_GET_INFO_FAIL);
			}
		}
	}

	/**
	 * The zero-based index becomes list position index + 1; a zero album id or a negative index
	 * reports ERROR_GET_INFO_FAIL.
	 */
	private void fillPlayDataByAlbumVideoIndex(int index) {
		if (mPlayData.getSid() != 0 && index >= 0) {
			String url = URLFactory.getUrlAlbumVideoList(String.valueOf(mPlayData.getSid()), index + 1, 1, "1", String.valueOf(mPlayData.getCid()), mPlayData.getOrderType());

			DataProvider.getInstance().getOpenAPIDataWithContext(mSohuVideoView.getContext(), url,
					new AlbumDataListener.VideoListListener(this), new SecondAlbumVideoListTypeToken(this).getType(), false);
		} else {
			if (mIPlayListener != null) {
				mIPlayListener.onError(PlayError.ERROR_GET_INFO_FAIL);
			}
		}
	}
}
