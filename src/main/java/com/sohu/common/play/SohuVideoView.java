package com.sohu.common.play;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.sohu.app.entity.M3u8ExpiredParam;
import com.sohu.app.mobile.listener.M3u8ExpiredListener;

import java.io.IOException;

/**
 * The surface a video plays in. It owns one IMediaPlayer at a time (the platform player for
 * SYS_PLAYER, the native one for SOHU_PLAYER) and hands the player's events to the adapters of this
 * package, which update the fields below and call the listeners set here. States: -1 error, 0 idle,
 * 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed.
 */
public class SohuVideoView extends SurfaceView {

	final Context mContext;
	IMediaPlayer mPlayer;
	PlayerType mPlayerType = PlayerType.SYS_PLAYER;
	/**
	 * Decoder asked of the native player: 0 software, 1 hardware (-1 unknown, left to the player).
	 */
	int mSurfaceType;
	SurfaceHolder mSurfaceHolder;
	int mCurrentState = 0;
	int mTargetState = 0;
	/**
	 * Position (ms) to seek to once prepared, -1 for none.
	 */
	int mSeekWhenPrepared = -1;
	/**
	 * Position (ms) asked while a seek was still running, -1 for none.
	 */
	int mSeekWhenSeekComplete = -1;
	/**
	 * Start position in whole seconds, handed to the native player when the video opens.
	 */
	int sec;
	boolean mIsInSeeking;
	boolean mCanPause;
	int mVideoWidth;
	int mVideoHeight;
	double videoAspectRatio;
	/**
	 * Size the video is shown at: the video fitted into screenWidth x screenHeight.
	 */
	int logicVideoWidth;
	int logicVideoHeight;
	Rect rectLogic;
	Bitmap mBitmap;
	Rect mRect;
	int screenWidth;
	int screenHeight;
	boolean mAutoPlay = true;
	boolean isEffectSurfaceCreate = true;
	boolean mSurfaceViewCreate;
	boolean isSohuOnBuffering;
	boolean isLive;
	int mCurrentBufferPercentage;
	final PlayHandler mHandler;
	MediaController mSohuMediaController;

	OnPreparedListener mOnPreparedListener;
	OnErrorListener mOnErrorListener;
	OnCompletionListener mOnCompletionListener;
	OnSeekCompleteListener mOnSeekCompleteListener;
	MediaPlayer.OnInfoListener mOnInfoListener;
	OnLoadingListener mOnLoadingListener;
	OnLoadUrlListener mOnLoadUrlListener;
	OnReportCatonInfoListener mOnReportCatonListener;
	OnPlayerStateListener mOnStartListener;
	OnBufferingListener mSohuOnBufferingListener;
	OnBufferingOKListener mSohuOnBufferingOKListener;
	OnBufferingUpdateListener mOnBufferingUpdateListener;
	OnPlayerGestureListener mPlayerGestureListener;
	final OnErrorListener mErrorListener = new ErrorHandler(this);
	final OnRenderFrameListener mOnRenderVideoFrameLisener = new RenderFrameAdapter(this);

	private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceCallback(this);
	private final GestureHandler mGestureHandler = new GestureHandler(this);
	private final GestureDetector mGestureDetector;

	private String mPath;
	private Uri mUri;
	private int mVideoType;
	private M3u8ExpiredParam mM3u8ExpiredParam;
	private M3u8ExpiredListener mM3u8ExpiredListener;
	private boolean mIsSmallPlay;
	private boolean mFullScreen;
	/**
	 * Whether the controller was up when the current touch began; the screen may show it itself
	 * before the tap reaches this view.
	 */
	private boolean mControllerShownAtDown;

	public SohuVideoView(Context context, int surfaceType) {
		super(context);
		mContext = context;
		mSurfaceType = surfaceType;
		mHandler = new PlayHandler(this);
		mGestureDetector = new GestureDetector(context, mGestureHandler);
		initVideoView();
	}

	public SohuVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mHandler = new PlayHandler(this);
		mGestureDetector = new GestureDetector(context, mGestureHandler);
		initVideoView();
	}

	private void initVideoView() {
		getHolder().addCallback(mSurfaceCallback);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/**
	 * Keeps the url for the surface: the platform player opens it once the surface exists (at once
	 * when it already does); the native player opens it now and brings its surface up itself. An
	 * expired m3u8 address is not opened: the expired listener is told instead. uri, when set, is
	 * opened in place of url by the platform player (attachments).
	 */
	public void play(String url, int startSec, int videoType, M3u8ExpiredParam m3u8ExpiredParam,
			M3u8ExpiredListener m3u8ExpiredListener, Uri uri) {
		mPath = url;
		mUri = uri;
		sec = startSec > 0 ? startSec : 0;
		mVideoType = videoType;
		mM3u8ExpiredParam = m3u8ExpiredParam;
		mM3u8ExpiredListener = m3u8ExpiredListener;
		mSeekWhenPrepared = -1;
		mSeekWhenSeekComplete = -1;
		mAutoPlay = true;
		if (mPlayerType == PlayerType.SOHU_PLAYER || mSurfaceHolder != null) {
			openVideo();
			start();
		}
	}

	/**
	 * Opens the kept url in a new player of the current type and starts preparing it.
	 */
	final void openVideo() {
		if (mPath == null && mUri == null) {
			return;
		}
		if (mPlayerType == PlayerType.SYS_PLAYER && mSurfaceHolder == null) {
			// not ready yet; SurfaceCallback calls again
			return;
		}
		if (isM3u8Expired()) {
			M3u8ExpiredListener listener = mM3u8ExpiredListener;
			release(true);
			clearPlayPath();
			listener.onFailed(new Error("m3u8 address expired"));
			return;
		}
		release(false);
		try {
			mPlayer = MediaPlayerFactory.create(mPlayerType, mContext);
			mPlayer.setOnPreparedListener(new PreparedAdapter(this));
			mPlayer.setOnVideoSizeChangedListener(new VideoSizeAdapter(this));
			mPlayer.setOnCompletionListener(new CompletionAdapter(this));
			mPlayer.setOnErrorListener(mErrorListener);
			mPlayer.setOnSeekCompleteListener(new SeekCompleteAdapter(this));
			mPlayer.setOnBufferingUpdateListener(new BufferingUpdateHandler(this));
			mPlayer.setOnBufferingListener(new BufferingHandler(this));
			mPlayer.setOnBufferingOKListener(new BufferingOKHandler(this));
			mPlayer.setOnReportCatonListener(new CatonAdapter(this));
			mPlayer.setOnPositionListener(new SurfaceTypeAdapter(this));
			mPlayer.setDisplayCallback(new DisplayCallbackAdapter(this));
			mCurrentBufferPercentage = 0;
			if (mPlayer instanceof SystemMediaPlayer) {
				SystemMediaPlayer systemPlayer = (SystemMediaPlayer) mPlayer;
				systemPlayer.getMediaPlayer().setOnInfoListener(new InfoListenerAdapter(this));
				systemPlayer.setDisplay(mSurfaceHolder);
				if (mUri != null) {
					systemPlayer.setDataSource(mContext, mUri);
				} else {
					systemPlayer.setDataSource(mPath, sec * 1000, mVideoType, mSurfaceType);
				}
			} else {
				mSurfaceHolder = getHolder();
				mPlayer.setVideoView(this);
				mPlayer.setDataSource(mPath, sec * 1000, mVideoType, mSurfaceType);
			}
			mPlayer.setAudioStreamType();
			mPlayer.setScreenOnWhilePlaying();
			if (mOnLoadUrlListener != null) {
				mOnLoadUrlListener.onLoadUrl();
			}
			mPlayer.prepareAsync(sec);
			mCurrentState = 1;
		} catch (IOException e) {
			mErrorListener.onError(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		} catch (IllegalArgumentException e) {
			mErrorListener.onError(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		} catch (IllegalStateException e) {
			mErrorListener.onError(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	/**
	 * The address was fetched at createTimeStamp (SystemClock.elapsedRealtime, ms) and stays valid
	 * validityTimeLength seconds; without a listener or a validity there is nothing to check.
	 */
	private boolean isM3u8Expired() {
		if (mM3u8ExpiredListener == null || mM3u8ExpiredParam == null
				|| mM3u8ExpiredParam.getValidityTimeLength() <= 0 || mM3u8ExpiredParam.getCreateTimeStamp() <= 0) {
			return false;
		}
		long validUntil = mM3u8ExpiredParam.getCreateTimeStamp() + mM3u8ExpiredParam.getValidityTimeLength() * 1000;
		return SystemClock.elapsedRealtime() > validUntil;
	}

	/**
	 * Forgets the url, so a new surface does not open the finished video again.
	 */
	public void clearPlayPath() {
		mPath = null;
		mUri = null;
	}

	public boolean isInPlaybackState() {
		return mPlayer != null && mCurrentState != -1 && mCurrentState != 0 && mCurrentState != 1;
	}

	public void start() {
		if (isInPlaybackState()) {
			mPlayer.start();
			mCurrentState = 3;
			if (mOnStartListener != null) {
				mOnStartListener.onStart();
			}
		}
		mTargetState = 3;
	}

	public void pause() {
		if (isInPlaybackState() && mPlayer.isPlaying()) {
			mPlayer.pause();
			mCurrentState = 4;
			if (mOnStartListener != null) {
				mOnStartListener.onPause();
			}
		}
		mTargetState = 4;
	}

	/**
	 * Before prepare the position is kept for PreparedAdapter; while a seek runs it waits for the
	 * seek (or buffering) to finish.
	 */
	public void seekTo(int msec) {
		if (isInPlaybackState()) {
			if (mIsInSeeking) {
				mSeekWhenSeekComplete = msec;
			} else {
				mIsInSeeking = true;
				mPlayer.seekTo(msec);
			}
			mSeekWhenPrepared = -1;
		} else {
			mSeekWhenPrepared = msec;
		}
	}

	public boolean isPlaying() {
		return isInPlaybackState() && mPlayer.isPlaying();
	}

	public int getCurrentPosition() {
		return isInPlaybackState() ? mPlayer.getCurrentPosition() : 0;
	}

	/**
	 * 0 until the video is prepared.
	 */
	public int getDuration() {
		return isInPlaybackState() ? mPlayer.getDuration() : 0;
	}

	public void stopPlayback() {
		release(true);
	}

	/**
	 * Drops the player; with cleartargetstate the wish to play goes too.
	 */
	void release(boolean cleartargetstate) {
		if (mPlayer != null) {
			mPlayer.reset();
			mPlayer.release();
			mPlayer = null;
			mCurrentState = 0;
			if (cleartargetstate) {
				mTargetState = 0;
			}
			mIsInSeeking = false;
			if (mOnStartListener != null) {
				mOnStartListener.onRelease();
			}
		}
	}

	/**
	 * Final teardown: the player is released, pending opens are dropped and new surfaces are
	 * ignored.
	 */
	public void destroy() {
		release(true);
		mHandler.removeCallbacksAndMessages(null);
		getHolder().removeCallback(mSurfaceCallback);
		isEffectSurfaceCreate = false;
		releaseBitmap();
	}

	final void releaseBitmap() {
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
		}
		mBitmap = null;
		mRect = null;
	}

	public boolean getIsInSeeking() {
		return mIsInSeeking;
	}

	public void setIsInSeeking(boolean isInSeeking) {
		mIsInSeeking = isInSeeking;
	}

	public void setPlayerType(PlayerType playerType) {
		mPlayerType = playerType;
	}

	public PlayerType getPlayerType() {
		return mPlayerType;
	}

	public void setIsLive(boolean live) {
		isLive = live;
	}

	public void setSmallPlay(boolean isSmallPlay) {
		mIsSmallPlay = isSmallPlay;
	}

	public void setFullScreen(boolean fullScreen) {
		mFullScreen = fullScreen;
	}

	public boolean getFullScreen() {
		return mFullScreen;
	}

	public void setAutoPlay(boolean autoPlay) {
		mAutoPlay = autoPlay;
	}

	/**
	 * Whether a newly created surface may open the video.
	 */
	public void setEffectSurfaceCreate(boolean effect) {
		isEffectSurfaceCreate = effect;
	}

	/**
	 * The box the video is fitted into; the longer side is normally the width.
	 */
	public void setMeasurement(int width, int height) {
		screenWidth = width;
		screenHeight = height;
		changeLogicVideoSize(mVideoWidth, mVideoHeight);
		requestLayout();
	}

	public void resetInitScreenWidAndHeight(int width, int height) {
		setMeasurement(width, height);
	}

	final void changeLogicVideoSizeWithSysPlayer(int videoWidth, int videoHeight) {
		changeLogicVideoSize(videoWidth, videoHeight);
		requestLayout();
	}

	final void changeLogicVideoSizeWithSohuPlayer(int videoWidth, int videoHeight) {
		changeLogicVideoSize(videoWidth, videoHeight);
	}

	/**
	 * Fits the video into the box keeping its aspect: a 640x360 video in a 1280x800 box shows at
	 * 1280x720. Without a box or a video size the view keeps its laid-out size.
	 */
	private void changeLogicVideoSize(int videoWidth, int videoHeight) {
		rectLogic = null;
		if (videoWidth <= 0 || videoHeight <= 0 || screenWidth <= 0 || screenHeight <= 0) {
			logicVideoWidth = 0;
			logicVideoHeight = 0;
			return;
		}
		if ((long) videoWidth * screenHeight > (long) screenWidth * videoHeight) {
			logicVideoWidth = screenWidth;
			logicVideoHeight = (int) ((long) screenWidth * videoHeight / videoWidth);
		} else {
			logicVideoHeight = screenHeight;
			logicVideoWidth = (int) ((long) screenHeight * videoWidth / videoHeight);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (logicVideoWidth > 0 && logicVideoHeight > 0) {
			int width = Math.min(logicVideoWidth, getDefaultSize(logicVideoWidth, widthMeasureSpec));
			int height = Math.min(logicVideoHeight, getDefaultSize(logicVideoHeight, heightMeasureSpec));
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * The controller is shown over the view's parent.
	 */
	public void setMediaController(MediaController controller, MediaPlayerControl player) {
		if (mSohuMediaController != null && mSohuMediaController != controller) {
			mSohuMediaController.hide();
		}
		mSohuMediaController = controller;
		if (controller != null) {
			controller.setMediaPlayer(player);
			View anchorView = getParent() instanceof View ? (View) getParent() : this;
			controller.setAnchorView(anchorView);
		}
	}

	/**
	 * A tap hides the controller when it was up as the touch began, and shows it otherwise.
	 */
	final void toggleMediaControlsVisiblity() {
		if (mSohuMediaController != null) {
			if (mControllerShownAtDown) {
				mSohuMediaController.hide();
			} else {
				mSohuMediaController.show();
			}
		}
	}

	/**
	 * In the small window a touch is a plain click; full screen, drags change volume or position
	 * (the position is sought when the finger lifts) and a tap toggles the controller.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mIsSmallPlay) {
			return super.onTouchEvent(event);
		}
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			mControllerShownAtDown = mSohuMediaController != null && mSohuMediaController.isShowing();
		}
		boolean handled = mGestureDetector.onTouchEvent(event);
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				&& mGestureHandler.gestureType == 2 && isInPlaybackState()) {
			mGestureHandler.gestureType = -1;
			int target = getCurrentPosition() + mGestureHandler.seekProgress;
			int duration = getDuration();
			if (target > duration) {
				target = duration;
			}
			seekTo(target < 0 ? 0 : target);
		}
		return handled || super.onTouchEvent(event);
	}

	public void setPlayerGestureListener(OnPlayerGestureListener listener) {
		mPlayerGestureListener = listener;
	}

	public OnPlayerGestureListener getPlayerGestureListener() {
		return mPlayerGestureListener;
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		mOnPreparedListener = listener;
	}

	public void setOnErrorListener(OnErrorListener listener) {
		mOnErrorListener = listener;
	}

	public void setOnCompletionListener(OnCompletionListener listener) {
		mOnCompletionListener = listener;
	}

	public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		mOnSeekCompleteListener = listener;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
		mOnInfoListener = listener;
	}

	public void setOnLoadingListener(OnLoadingListener listener) {
		mOnLoadingListener = listener;
	}

	public void setOnLoadUrlListener(OnLoadUrlListener listener) {
		mOnLoadUrlListener = listener;
	}

	public void setOnReportCatonListener(OnReportCatonInfoListener listener) {
		mOnReportCatonListener = listener;
	}

	public void setOnStartListener(OnPlayerStateListener listener) {
		mOnStartListener = listener;
	}

	public void setSohuOnBufferingListener(OnBufferingListener listener) {
		mSohuOnBufferingListener = listener;
	}

	public void setSohuOnBufferingOKListener(OnBufferingOKListener listener) {
		mSohuOnBufferingOKListener = listener;
	}
}
