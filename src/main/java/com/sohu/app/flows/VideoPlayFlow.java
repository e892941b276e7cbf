/*
 * Tracks one video play session at a time in a lazily created singleton, keyed by vid. Player
 * callbacks drive it through idle, load, play, inactive and end: onLogVV opens the session, then
 * onLoad, onStart, onPause or onBackGround, and finally onStop, which closes it with destory. A
 * shared tagged timer accumulates session time, and the seconds spent loading before the first
 * start are subtracted from reported play time. Play events go out as VideoPlayLogItem entries,
 * gated by needLog. In log mode 0, quality events also go out as PlayQualityLogItem entries,
 * either directly or through a CatonReporter.
 */
package com.sohu.app.flows;

import android.text.TextUtils;

import com.sohu.app.AppContext;
import com.sohu.app.logsystem.Logger;
import com.sohu.app.logsystem.bean.PlayQualityLogItem;
import com.sohu.app.logsystem.bean.VideoPlayLogItem;
import com.sohu.app.play.DefinitionType;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.app.utils.TimerUtil;
import com.sohu.app.utils.TimerUtil.Timer;

import java.net.URLEncoder;

public class VideoPlayFlow {
	private static final String TAG = "VideoPlayFlow";

	/**
	 * Placed in the "other" field of the end-of-play quality entry, one for network errors and one
	 * for player errors.
	 */
	private static final String SOHU_VIDEO_PREPARE_ERROR = "10087";
	private static final String SOHU_VIDEO_NETWORK_ERROR = "10088";

	private static final int STATE_IDLE = 0;
	private static final int STATE_LOAD = 1;
	private static final int STATE_PLAY = 2;
	private static final int STATE_INACTIVE = 3;
	private static final int STATE_END = 4;

	private static VideoPlayFlow _instance;
	/**
	 * -1 means no session is open, and every callback checks this through isProcessing.
	 */
	private int mVid = -1;
	private String mPlayId = "";

	/**
	 * 0, equal to STATE_IDLE, means no paused state is recorded.
	 */
	private int mStateBeforePause = 0;

	private boolean mHasStart = false;

	/**
	 * Static "1"/"0" text passed into every quality entry; setQoSStatus sets it.
	 */
	static String mUsingQoSService = "0";

	/**
	 * Seconds from the timer start to the first onStart, or -1 before that.
	 */
	long mLoadingTime = -1;

	private boolean mBackGroundWhenPlay = false;

	OnNotifyListener mOnNotifyListener;
	private CatonReporter mCatonReporter;

	private boolean isInProcessOfBuffering;
	private HeartBeatHandler mHandler = new HeartBeatHandler(this);
	/**
	 * Millisecond timestamp set by recBufferBegin; 0 means none recorded.
	 */
	private long mBufferBeginTime = 0;
	int mState = STATE_IDLE;
	VideoPlayLogItem mLogItem;
	/**
	 * Interpreted by needLog. Quality entries are sent only when this is 0.
	 */
	int mLogMode = 0;
	private long mPlayTime = 0;

	public static final int PLAY_ERROR_NETWORK = 0;
	public static final int PLAY_ERROR_PLAYER = 1;
	public static final int PLAY_ERROR_OTHER = 2;

	private VideoPlayFlow() {
	}

	public static final void setQoSStatus(boolean isUsing) {
		mUsingQoSService = isUsing ? "1" : "0";
	}

	/**
	 * Builds a play quality log item.
	 * 
	 * @param logInfo
	 *            "key=value" pairs separated by '|', may be null
	 * @param duration
	 *            duration text, "0" when empty
	 * @param bufferNum
	 *            buffer count
	 * @param cttime
	 *            buffering time in seconds
	 * @param qos
	 *            "1" when the QoS service is in use, otherwise "0"
	 * @return the built item
	 */
	final PlayQualityLogItem buildPlayQualityLogItem(String logInfo,
			String duration, int bufferNum, String cttime, String qos) {
		PlayQualityLogItem item = new PlayQualityLogItem();
		item.setDuration(TextUtils.isEmpty(duration) ? "0" : duration);
		item.setBufferNum(bufferNum);

		// Media fields, cttime and qos are filled only when a play log item exists; otherwise they
		// stay unset.
		if (mLogItem != null) {
			item.setPlayerType(mLogItem.getPlayerType());
			item.setAlbumId(mLogItem.getAlbumId());
			item.setVideoId(mLogItem.getVideoId());
			item.setLivePlayType(mLogItem.getLivePlayType());
			item.setVideoDefinition(mLogItem.getVideoDefinition());
			item.setGlobleCategoryCode(mLogItem.getGlobleCategoryCode());
			item.setVtype(mLogItem.getVtype());
			item.setCttime(cttime);
			item.setQos(qos);
		}
		if (!TextUtils.isEmpty(logInfo)) {
			// The '|' is wrapped in a character class because a bare '|' is regex alternation. For
			// example, "code=3|error=x" sets code "3" and error "x". Unknown keys are ignored, and
			// a repeated key keeps its last value.
			String items[] = logInfo.split("[|]");
			if (items != null) {
				for (String str : items) {
					String keyValue[] = toKeyValuePair(str);
					if ("code".equals(keyValue[0])) {
						item.setCode(keyValue[1]);
					} else if ("error".equals(keyValue[0])) {
						item.setError(keyValue[1]);
					} else if ("cdnid".equals(keyValue[0])) {
						item.setCdnId(keyValue[1]);
					} else if ("cdnip".equals(keyValue[0])) {
						item.setCdnIp(keyValue[1]);
					} else if ("clientip".equals(keyValue[0])) {
						item.setClientIp(keyValue[1]);
					} else if ("duFile".equals(keyValue[0])) {
						// File values are URL-encoded with the platform default charset overload.
						item.setDuFile(URLEncoder.encode(keyValue[1]));
					} else if ("cdnFile".equals(keyValue[0])) {
						item.setCdnFile(URLEncoder.encode(keyValue[1]));
					} else if ("httpcode".equals(keyValue[0])) {
						item.setHttpCode(keyValue[1]);
					}
				}
			}

		}
		item.setPlayId(mPlayId);
		return item;
	}

	public static VideoPlayFlow getInstance() {
		if (_instance == null) {
			synchronized (VideoPlayFlow.class) {
				if (_instance == null) {
					_instance = new VideoPlayFlow();
				}
			}
		}
		return _instance;
	}

	final Timer getTimer() {
		// Every method fetches the same timer by this tag, so start, pause and stop act on one
		// shared clock.
		return TimerUtil.getTimerByTag("com.sohu.app.tag.video_play");
	}

	/**
	 * Whether the log dialog switch is on.
	 * 
	 * @return true when debug notifications are enabled
	 */
	final boolean isDebug() {
		return SettingsSharedpreferenceTools.getSharedBooleanData(AppContext
				.getInstance().getContext(), "log_dialog_switcher");
	}

	private boolean isProcessing() {
		return mVid != -1;
	}

	/**
	 * Sent once per session at first start with code "5", buffer count 0 and the loading seconds
	 * as duration.
	 */
	private void logCatonOnBegin(long duration) {
		PlayQualityLogItem item = buildPlayQualityLogItem(null,
				String.valueOf(duration), 0, "0", mUsingQoSService);
		item.setCode("5");
		item.setCatonTime("0");
		Logger.log(item);
	}

	/**
	 * Reads the error text and the caton count before end(), because end() logs and clears the
	 * pending info. Network and player errors produce code "8" with the error text, the matching
	 * constant and a count of 0. Any other errorType is treated as a normal end with code "7".
	 * Dropping the reporter means the next onLogVV creates a fresh one.
	 */
	private void logCatonOnEnd(long duration, int errorType) {
		if (mCatonReporter != null) {
			String error = "";
			if (mCatonReporter.mCatonInfo != null) {
				error = parseError(mCatonReporter.mCatonInfo.mInfo);
			}
			int catonTime = mCatonReporter.mCatonTime;
			mCatonReporter.end();
			PlayQualityLogItem item = buildPlayQualityLogItem(null,
					String.valueOf(duration), 0, "0", mUsingQoSService);
			String code = "7";
			if (errorType == PLAY_ERROR_NETWORK
					|| errorType == PLAY_ERROR_PLAYER) {
				item.setError(error);
				item.setOther(errorType == PLAY_ERROR_NETWORK ? SOHU_VIDEO_NETWORK_ERROR
						: SOHU_VIDEO_PREPARE_ERROR);
				code = "8";
				catonTime = 0;
			}
			item.setCode(code);
			item.setCatonTime(String.valueOf(catonTime));
			Logger.log(item);
			mCatonReporter = null;
		}
	}

	/**
	 * Code "10" with an empty duration, which becomes "0".
	 */
	private void logPlayQualityWhenSendVV() {
		PlayQualityLogItem item = buildPlayQualityLogItem(null, "", 0, "0",
				mUsingQoSService);
		item.setCode("10");
		item.setCatonTime("0");
		Logger.log(item);
	}

	/**
	 * Integer division truncates, so 1999 ms gives 1.
	 */
	final long millisToSeconds(long millis) {
		return millis / 1000;
	}

	/**
	 * Mode 0 always logs, mode 2 never logs, and any other mode logs unless quit is true. Every
	 * caller here passes quit as false.
	 */
	final boolean needLog(int logMode, boolean quit) {
		return logMode == 0 ? true
				: (logMode == 2 ? false : (quit ? false
						: true));
	}

	private void notifyInfoForQA(String msg, int duration) {
		if (mOnNotifyListener != null) {
			if (isDebug()) {
				mOnNotifyListener.onNotify(msg, duration);
			}
		}
	}

	/**
	 * Returns the value of the first "error" key, or "" when the key is absent or the text is
	 * empty.
	 */
	private String parseError(String errorInfo) {
		String ret = "";
		if (!TextUtils.isEmpty(errorInfo)) {
			String error = "";
			String items[] = errorInfo.split("[|]");
			if (items != null) {
				for (String str : items) {
					String keyValue[] = toKeyValuePair(str);
					if ("error".equals(keyValue[0])) {
						error = keyValue[1];
						break;
					}
				}
			}
			ret = error;
		}
		return ret;
	}

	private void startHeartBeat() {
		mHandler.startHeartBeat();
	}

	private void stopHeartBeat() {
		mHandler.stopHeartBeat();
	}

	/**
	 * Splits at the first '=', so "a=b=c" gives key "a" and value "b=c".
	 */
	private String[] toKeyValuePair(String pairText) {
		int index = pairText.indexOf("=");
		String key = pairText.substring(0, index);
		String value = pairText.substring(index + 1);
		if (value == null) {
			value = "";
		}
		return new String[] { key, value };
	}

	/**
	 * Reports the background flag once and clears it.
	 */
	public boolean checkIfPausedAndReset() {
		boolean isPaused = mBackGroundWhenPlay;
		if (isPaused) {
			setBackGroundWhenPlay(false);
		}
		return isPaused;
	}

	/**
	 * Clears the session fields. It leaves mState, mCatonReporter and the buffering fields alone,
	 * so callers set mState themselves.
	 */
	public void destory() {
		mVid = -1;
		mLoadingTime = -1;
		mPlayTime = 0;
		mLogItem = null;
		mPlayId = "";
		mLogMode = 0;
		mHasStart = false;
		mStateBeforePause = 0;
		setBackGroundWhenPlay(false);
	}

	public boolean isInProcessOfBuffering() {
		return isInProcessOfBuffering;
	}

	/**
	 * Sends only after a real start and when the mode is not 2. Play time is the timer in seconds
	 * minus loading seconds, for example 45000 ms with 5 s of loading gives 40. The session stays
	 * open and the timer keeps running.
	 */
	public void logBreakOff() {
		boolean refresh = false;
		if (mLogItem != null && needLog(mLogMode, refresh) && mHasStart) {
			mLogItem.setPlayId(mPlayId);
			mLogItem.setVideoId(String.valueOf(mVid));
			mLogItem.setMsg("breakoff");
			long time = 0;
			if (mLoadingTime != -1) {
				time = getTimer().getDuration();
				time = millisToSeconds(time);
				time -= mLoadingTime;
			}
			mLogItem.setPlayTime(String.valueOf(time));
			mLogItem.setStartTime(String.valueOf(System.currentTimeMillis()));
			Logger.log(mLogItem);
			new StringBuilder("send breakoff, msg:").append(mLogItem.getMsg());
		}
	}

	/**
	 * Acts only when the pending info is a buffering one. cttime is the seconds since
	 * recBufferBegin, clamped to 0 if negative and 0 if no begin was recorded. Logging with the
	 * buffering flag advances the caton count. Clearing the pending info afterwards keeps end()
	 * from logging it again.
	 */
	public void logBufferInfo() {
		if (mCatonReporter != null && mCatonReporter.mCatonInfo != null) {
			CatonInfo info = mCatonReporter.mCatonInfo;
			if (info != null && info.isBufferingInfo()) {
				long cttime = 0;
				if (mBufferBeginTime != 0) {
					cttime = TimerUtil.getCurrentTime() - mBufferBeginTime;
					if (cttime >= 0) {
						cttime = millisToSeconds(cttime);
					} else {
						cttime = 0;
					}
				}
				mCatonReporter
						.log(info.mInfo, info.mDuration, String.valueOf(cttime),
								true);
				mCatonReporter.mCatonInfo = null;
				mBufferBeginTime = 0;
			}
		}
	}

	/**
	 * LOAD is remembered as LOAD. PLAY and an already inactive state are both remembered as PLAY,
	 * which replaces any state recorded by onPause.
	 */
	public void onBackGround() {
		if (isProcessing()) {
			// only while loading, playing or inactive
			if (mState == STATE_PLAY || mState == STATE_LOAD
					|| mState == STATE_INACTIVE) {
				if (mState == STATE_LOAD) {
					mStateBeforePause = STATE_LOAD;
				} else {
					mStateBeforePause = STATE_PLAY;
				}
				mState = STATE_INACTIVE;
				stopHeartBeat();
				getTimer().pause();
				setBackGroundWhenPlay(true);
			}
		}
	}

	public void onCatonReported(String info, String duration) {
		if (mCatonReporter != null) {
			mCatonReporter.onReceive(info, duration);
		}
	}

	/**
	 * With a recorded pause or after a real start, it returns to the remembered state and resumes
	 * the timer. Otherwise it enters LOAD and restarts the timer from zero, so the first onStart
	 * measures loading time.
	 */
	public void onLoad(VideoPlayParam param) {
		if (isProcessing()) {
			if (mStateBeforePause == STATE_LOAD
					|| mStateBeforePause == STATE_PLAY || mHasStart) {
				mState = mStateBeforePause;
				getTimer().start();
			} else {
				mState = STATE_LOAD;
				getTimer().restart();
			}
			mStateBeforePause = 0;
			startHeartBeat();
		}
	}

	/**
	 * A repeated call for the current vid is ignored. A new vid ends the old session through
	 * destory and uses the current milliseconds as the play id.
	 */
	public void onLogVV(VideoPlayParam param, int logMode) {
		int vid = param.vid;
		if (!isProcessing() || mVid != vid) {
			destory();
			mState = STATE_IDLE;
			mVid = param.vid;
			mLogMode = logMode;
			mPlayId = String.valueOf(System.currentTimeMillis());
			if (mCatonReporter == null) {
				mCatonReporter = new CatonReporter(this);
				mCatonReporter.begin();
			}
			boolean quit = false;
			if (needLog(mLogMode, quit)) {
				mLogItem = param.toVideoPlayLogItem();
				mLogItem.setPlayId(mPlayId);
				mLogItem.setPlayTime("0");
				mLogItem.setMsg("playCount");
				mLogItem.setStartTime(String.valueOf(System.currentTimeMillis()));
				Logger.log(mLogItem);
				new StringBuilder("send VV, vid:").append(param.vid)
						.append(", msg:").append(mLogItem.getMsg());
				if (mLogMode == 0) {
					logPlayQualityWhenSendVV();
				}
			}
		}
	}

	/**
	 * Only LOAD and PLAY are paused; other states are left unchanged.
	 */
	public void onPause(VideoPlayParam param, boolean isUserPause,
			int pauseType) {
		if (isProcessing()) {
			int state = mState;
			if (state == STATE_LOAD || state == STATE_PLAY) {
				mStateBeforePause = state;
				mState = STATE_INACTIVE;
				stopHeartBeat();
				getTimer().pause();
			}
		}
	}

	/**
	 * Only the first LOAD to PLAY transition records loading time and sends the start entries.
	 * Later calls, such as resumes, just re-arm the heartbeat and the timer.
	 */
	public void onStart(VideoPlayParam param, boolean isResume) {
		if (isProcessing()) {
			int state = mState;
			mState = STATE_PLAY;
			if (state == STATE_LOAD && !mHasStart) {
				mHasStart = true;
				// The timer was restarted in onLoad, so its reading here is the loading time.
				mLoadingTime = getTimer().getDuration();
				mLoadingTime = millisToSeconds(mLoadingTime);
				boolean quit = false;
				if (needLog(mLogMode, quit)) {
					mLogItem = param.toVideoPlayLogItem();
					mLogItem.setPlayId(mPlayId);
					mLogItem.setMsg("videoStart");
					mLogItem.setPlayTime(String.valueOf(mLoadingTime));
					mLogItem.setStartTime(String.valueOf(System
							.currentTimeMillis()));
					Logger.log(mLogItem);
					new StringBuilder("send realVV, vid:").append(param.vid)
							.append(", msg:").append(mLogItem.getMsg());
					if (mLogMode == 0) {
						logCatonOnBegin(mLoadingTime);
					}
				}
			}
			mStateBeforePause = 0;
			startHeartBeat();
			getTimer().start();
		}
	}

	/**
	 * Play time is the stopped timer in seconds minus loading seconds, for example 65000 ms with 5
	 * s of loading gives 60. The quality end entry is sent before destory. Clearing the vid makes
	 * later callbacks no-ops until the next onLogVV.
	 */
	public void onStop(VideoPlayParam param, boolean isClose, int errorType) {
		if (isProcessing()) {
			mState = STATE_END;
			stopHeartBeat();
			long time = getTimer().stop();
			if (mLoadingTime != -1) {
				mPlayTime = millisToSeconds(time) - mLoadingTime;
			} else {
				mPlayTime = 0;
			}
			String msg = isClose ? "vclose" : "videoends";
			if (mLogMode == 0) {
				logCatonOnEnd(mPlayTime, errorType);
			}
			boolean quit = false;
			if (needLog(mLogMode, quit) && mHasStart) {
				mLogItem = param.toVideoPlayLogItem();
				mLogItem.setPlayId(mPlayId);
				mLogItem.setMsg(msg);
				mLogItem.setPlayTime(String.valueOf(mPlayTime));
				mLogItem.setStartTime(String.valueOf(System.currentTimeMillis()));
				Logger.log(mLogItem);
				new StringBuilder("send play end, vid:").append(param.vid)
						.append(", msg:").append(mLogItem.getMsg());
			}
			notifyInfoForQA(msg, (int) mPlayTime);
			destory();
		}
	}

	public void recBufferBegin() {
		mBufferBeginTime = TimerUtil.getCurrentTime();
	}

	public void setBackGroundWhenPlay(boolean backPlay) {
		mBackGroundWhenPlay = backPlay;
	}

	/**
	 * Uses the same codes as VideoPlayParam; any other type leaves the value unchanged.
	 */
	public void setCurrentDefinitionTypeToLogItem(DefinitionType defType) {
		if (mLogItem != null) {
			if (defType == DefinitionType.FLUENCY) {
				mLogItem.setVideoDefinition(0);
			} else if (defType == DefinitionType.HIGH) {
				mLogItem.setVideoDefinition(1);
			} else if (defType == DefinitionType.SUPER) {
				mLogItem.setVideoDefinition(21);
			} else if (defType == DefinitionType.ORIGINAL) {
				mLogItem.setVideoDefinition(31);
			}
		}
	}

	public void setCurrentScreenType(boolean fullScreen) {
		if (mLogItem != null) {
			if (fullScreen) {
				// 0 means full screen and 1 means not full screen.
				mLogItem.setScreenType(0);
			} else {
				mLogItem.setScreenType(1);
			}
		}
	}

	/**
	 * CatonReporter.begin and end reset this to false; onReceive copies it into each new
	 * CatonInfo.
	 */
	public void setInProcessOfBuffering(boolean buffering) {
		isInProcessOfBuffering = buffering;
	}

	public void setOnNotifyListener(OnNotifyListener onNotifyListener) {
		mOnNotifyListener = onNotifyListener;
	}

	/**
	 * Gets the play-end message ("vclose" or "videoends") and the seconds played, when the QA log
	 * dialog switch is on.
	 */
	public interface OnNotifyListener {
		void onNotify(String msg, int duration);
	}
}
