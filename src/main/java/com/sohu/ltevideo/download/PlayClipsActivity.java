/*
 * Plays a downloaded video that is stored as several clip files as one continuous timeline, with
 * overlay controls, gesture feedback, volume handling and a list of other downloaded episodes.
 * onCreate checks the VideoDownload passed in the "video" extra. If the check passes, findViews
 * wires the views, listeners and a one-second timer, initData turns the comma-separated clip lists
 * into per-clip paths and millisecond durations, and setViews sizes the seek bar to their sum.
 * initPlayer builds the ClipsPlayer from those arrays, and the helper objects built with this
 * (handler, timer task, touch, seek and player callbacks) reach back into the package-private
 * fields and final methods. mClipsPlayer, isPrepared and startPosition are shared state: onPause
 * stores the position, releases the player and nulls it, and a later play click rebuilds it. While
 * registered, DownloadManager notifications add finished episodes of the same subject to the
 * series list.
 */
package com.sohu.ltevideo.download;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sohu.app.database.impl.VideoDownloadAccess;
import com.sohu.app.entity.VideoDownload;
import com.sohu.app.statistics.Statistics;
import com.sohu.app.widgetHelper.DialogTools;
import com.sohu.common.task.TaskState;
import com.sohu.common.util.TimeFormatter;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.SohuApplication;

import java.io.File;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Observes DownloadManager from onCreate until onDestroy removes it, and handles its own control
 * clicks.
 */
public class PlayClipsActivity extends Activity implements View.OnClickListener,
		Observer {

	private static final String TAG = "PlayClipsActivity";

	/**
	 * Codes handled by PlayerHandler: the refresh code is sent by rebootPlayTime, the play error
	 * by a failing initPlayer, the info error by onCreate when the entity check fails, and the
	 * hide code with a HIDE_TIME delay after clicks or when the controls are shown.
	 */
	static final int MSG_REFRESH_SEEKBAR = 10001;
	static final int MSG_PLAY_ERROE = 10002;
	static final int MSG_PLAY_INFO_ERROR = 10003;
	static final int MSG_HIDE_CONTROL_VIEW = 10004;

	/**
	 * Titles longer than this many characters give the series panel the whole long screen side;
	 * shorter titles get half of it.
	 */
	private static final int TITLE_LENGTH_LONG_NUM = 20;

	/**
	 * Milliseconds before the overlay controls hide on their own.
	 */
	public static final int HIDE_TIME = 5000;
	/**
	 * Milliseconds that the back and forward buttons move the position (31 s).
	 */
	public static final int STEP_TIME = 31000;

	/**
	 * Serializes update so that two notifications never rebuild the map and adapter at the same
	 * time.
	 */
	private final Object lockUpdate = new Object();

	/**
	 * 视频播放器
	 */
	ClipsPlayer mClipsPlayer;

	AudioManager audioManager;

	// 下载对象和对应的下载数组
	VideoDownload mVideoDownload;
	/**
	 * Episodes keyed by getJi(); a later finished download with the same key replaces the earlier
	 * entry.
	 */
	HashMap<Integer, VideoDownload> videoDownloads;

	// 视频播放所需数据
	private long[] playDataDurations;
	/**
	 * Parallel to playDataDurations: index i is the full path and length in ms of clip i.
	 */
	private String[] playDataSourceUrls;
	private PowerManager.WakeLock wakeLock = null;
	/**
	 * Current music-stream volume, resynced from AudioManager on volume keys; volumeNumDefault is
	 * the level saved when muting and restored when unmuting.
	 */
	int volumeNum;
	private int volumeNumDefault = 0;

	// 视频播放时间记录
	int startPosition = 0;

	// 播放器控制相关控件
	private SurfaceView mVideoSurface;
	private Button pauseButton, goStepBtn, backStepBtn;
	Button volumeBtn;
	SeekBar seekBar;
	private SeekBar volumeSb;
	private int titleBarHeight = 0;
	RelativeLayout layoutTop, layoutBottom;
	private RelativeLayout relalaySeries;
	RelativeLayout relalaySeektime;
	private TextView titleTv;
	TextView seekTimeTv, lengthTv, lengthOnTv;
	int haftTxtSeekTimeWidth;

	RelativeLayout layoutSeries;
	ListView seriesLv;
	DownloadSeriesAdapter videoDownloadListAdapter;

	boolean isMute;
	boolean mAutoPlay;
	boolean isPrepared = false;

	Context mContext;
	LinearLayout mvideo_detail_loading_progress_layout;

	/**
	 * Receives the MSG_ codes above; PlayerHandler holds this activity to act on its views.
	 */
	Handler handle = new PlayerHandler(this);

	final DialogTools.DialogOnClickListener onErrorDialogListener = new PlayDialogClickListener(
			this);

	// 定时器
	private final Timer mTimer = new Timer();
	/**
	 * Scheduled by findViews every 1000 ms from the start; mTimer.cancel in onDestroy stops it.
	 */
	private final TimerTask mTimerTask = new ProgressTimerTask(this);
	// 播放器MediaController控件事件处理
	private final View.OnTouchListener mTouchListener = new ControlsTouchListener(
			this);
	private final View.OnTouchListener mSurfaceTouchListener = new GestureTouchListener(
			this);
	private final SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekTimeListener(
			this);
	private final SeekBar.OnSeekBarChangeListener volumnSeekBarChangeListener = new VolumeSeekListener(
			this);

	View.OnTouchListener seekBarOnTouchListener = new SeekTouchListener(this);

	// Playback controller
	/**
	 * 播放器手势控制相关
	 */
	private ViewGroup mGestureProgressGroup;
	private ImageView mGestureForwardImg;
	private TextView mGestureTipTxt;
	private ImageView mGestureBackwardImg;
	private TextView mGestureCurProgressTxt;
	private TextView mGestureTotalProgressTxt;
	private ViewGroup mGestureVolumnGroup;
	private ImageView mVolumnIconImg;
	private TextView mVolumnPercentTxt;

	GestureDetector mGestureDetector;
	GestureListener mGestureListener;

	/**
	 * 判断该实体内是否存有影片播放信息
	 */
	final boolean checkVideoDownload(VideoDownload mVideoDownload) {
		// True only when the entity is non-null and all four clip and save fields are non-empty;
		// initData and initSeriesList rely on these values being present.
		boolean flag = false;
		if (mVideoDownload != null
				&& !TextUtils.isEmpty(mVideoDownload.getClips_FileNames())
				&& !TextUtils.isEmpty(mVideoDownload.getClips_Durations())
				&& !TextUtils.isEmpty(mVideoDownload.getSaveDir())
				&& !TextUtils.isEmpty(mVideoDownload.getSaveFileName())) {
			flag = true;
		}
		return flag;
	}

	/**
	 * Looks up every control, hides the series views, starts the series load and wires the
	 * listeners. It must run after mVideoDownload and audioManager are set, since it reads the
	 * title, the subject id and the stream volume.
	 */
	private void findViews() {
		mvideo_detail_loading_progress_layout = (LinearLayout) findViewById(R.id.mvideo_detail_loading_progress_layout);
		mVideoSurface = (SurfaceView) findViewById(R.id.surfaceview);
		pauseButton = (Button) findViewById(R.id.button_playorpause);
		volumeBtn = (Button) findViewById(R.id.button_mute);
		goStepBtn = (Button) findViewById(R.id.button_play_forward);
		backStepBtn = (Button) findViewById(R.id.button_play_back);
		seekBar = (SeekBar) findViewById(R.id.seekbar_progress);
		volumeSb = (SeekBar) findViewById(R.id.seekbar_volume);
		lengthTv = (TextView) findViewById(R.id.textview_duration);
		lengthOnTv = (TextView) findViewById(R.id.textview_currenttime);
		titleTv = (TextView) findViewById(R.id.textview_title);
		seekTimeTv = (TextView) findViewById(R.id.textview_seektime);
		layoutTop = (RelativeLayout) findViewById(R.id.layout_title);
		layoutBottom = (RelativeLayout) findViewById(R.id.relalay_bottom);
		relalaySeektime = (RelativeLayout) findViewById(R.id.relalay_seektime);
		// 播放器手势控制相关控件初始化
		mGestureProgressGroup = (ViewGroup) findViewById(R.id.mgesture_layout_progress);
		mGestureForwardImg = (ImageView) findViewById(R.id.mgesture_forward_progress);
		mGestureTipTxt = (TextView) findViewById(R.id.mgesture_tip_progress);
		mGestureBackwardImg = (ImageView) findViewById(R.id.mgesture_backward_progress);
		mGestureCurProgressTxt = (TextView) findViewById(R.id.mgesture_cur_progress);
		mGestureTotalProgressTxt = (TextView) findViewById(R.id.mgesture_total_progress);

		mGestureVolumnGroup = (ViewGroup) findViewById(R.id.mgesture_layout_volumn);
		mVolumnIconImg = (ImageView) findViewById(R.id.mgesture_icon_volumn);
		mVolumnPercentTxt = (TextView) findViewById(R.id.mgesture_percent_volumn);

		relalaySeries = (RelativeLayout) findViewById(R.id.relalay_series);

		layoutSeries = (RelativeLayout) findViewById(R.id.layout_series);
		seriesLv = (ListView) findViewById(R.id.listview_series);
		relalaySeries.setVisibility(View.GONE);
		seriesLv.setVisibility(View.GONE);
		layoutSeries.setVisibility(View.GONE);
		initSeriesList();

		// 绑定事件
		relalaySeries.setOnClickListener(this);
		pauseButton.setOnClickListener(this);
		volumeBtn.setOnClickListener(this);
		backStepBtn.setOnClickListener(this);
		goStepBtn.setOnClickListener(this);

		layoutBottom.setOnTouchListener(mTouchListener);
		layoutTop.setOnTouchListener(mTouchListener);
		layoutSeries.setOnTouchListener(mTouchListener);
		// Delay 0, so the first progress tick runs right away on the timer's own thread.
		mTimer.schedule(mTimerTask, 0, 1000);
		seekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
		seekBar.setOnTouchListener(seekBarOnTouchListener);
		// 音量控制
		volumeSb.setMax(audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		volumeSb.setOnSeekBarChangeListener(volumnSeekBarChangeListener);
		volumeSb.setProgress(volumeNum);
		// Mute state starts from the real volume: a stream already at 0 shows the mute icon.
		isMute = volumeNum == 0;
		volumeBtn.setBackgroundResource(isMute ? R.drawable.btn_mute_icon
				: R.drawable.btn_volume_icon);
		mGestureListener = new GestureListener(this);
		mGestureDetector = new GestureDetector(mContext, mGestureListener);
		mVideoSurface.setOnTouchListener(mSurfaceTouchListener);
		// Keeps the display on while the surface is shown; the wake lock taken in onCreate does
		// the same at window level.
		mVideoSurface.getHolder().setKeepScreenOn(true); // 屏幕常亮
		mVideoSurface.getHolder().setType(
				SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// SurfaceCallback receives the surface's create and destroy events.
		mVideoSurface.getHolder().addCallback(new SurfaceCallback(this));
	}

	/**
	 * 初始化选集列表
	 */
	private void initSeriesList() {
		// 根据初始录像片段名字的长度动态载入界面布局
		int mScreenWidth = SohuApplication.mScreenWidth > SohuApplication.mScreenHeight ? SohuApplication.mScreenWidth
				: SohuApplication.mScreenHeight;
		if (mVideoDownload.getVdTitle().length() > TITLE_LENGTH_LONG_NUM) {
			layoutSeries.getLayoutParams().width = mScreenWidth;
		} else {
			layoutSeries.getLayoutParams().width = mScreenWidth / 2;
		}
		// A fresh map on each call; the episodes for this subject come back through
		// DownloadListLoadedListener.
		videoDownloads = new HashMap<Integer, VideoDownload>();

		VideoDownloadAccess.getVideoDownloadListBySubjectId(
				String.valueOf(mVideoDownload.getSubjectId()),
				new DownloadListLoadedListener(this));
	}

	/**
	 * 视频播放所需数据
	 */
	final void initData() {
		// Example: durations "12.5,30" and names "a,b" give 12500 and 30000 ms and the paths
		// saveDir/.saveFileName/a and saveDir/.saveFileName/b; the loop runs once per duration
		// entry.
		String[] strDurations = mVideoDownload.getClips_Durations().split(",");
		String[] strFileNames = mVideoDownload.getClips_FileNames()
				.split(",");

		playDataSourceUrls = new String[strFileNames.length];
		playDataDurations = new long[strDurations.length];

		for (int i = 0; i < strDurations.length; i++) {
			// Seconds as float become whole milliseconds, dropping any fraction below 1 ms.
			playDataDurations[i] = (long) (Float.parseFloat(strDurations[i]) * 1000f);
			playDataSourceUrls[i] = mVideoDownload.getSaveDir()
					+ File.separator + "."
					+ mVideoDownload.getSaveFileName() + File.separator
					+ strFileNames[i];
		}
	}

	/***************************************
	 * @注释说明：获取播放时长
	 *************************************/
	final long getTotalDuration() {
		// Sums every clip's length; with no clips the total is 0.
		long duration = 0;
		for (int i = 0; i < playDataDurations.length; i++) {
			duration += playDataDurations[i];
		}
		return duration;
	}

	/***************************************
	 * @注释说明：设置播放界面数据： 总播放时长
	 *************************************/
	final void setViews() {
		// The seek bar works in milliseconds over the whole clip sequence, so the long total is
		// cast to int for its max.
		int duration = (int) getTotalDuration();
		seekBar.setMax(duration);
		lengthTv.setText(DownloadUtils.formatTime(duration));
		lengthOnTv.setText("00:00");
		titleTv.setText(mVideoDownload.getVdTitle());
	}

	/***************************************
	 * @注释说明：初始化播放器，出错时发送播放错误消息
	 *************************************/
	final void initPlayer() {
		// Builds a new player each time: data source, stream type, prepare, display, then the
		// prepared, seek, end and error callbacks. Any exception on the way only sends
		// MSG_PLAY_ERROE to the handler.
		try {
			mClipsPlayer = new ClipsPlayer();
			mClipsPlayer.setDataSource(mContext, playDataSourceUrls,
					playDataDurations);
			mClipsPlayer.resetStreamType();
			mClipsPlayer.prepare();
			mClipsPlayer.setDisplay(mVideoSurface.getHolder());
			mClipsPlayer.keepScreenOn();
			mClipsPlayer.setPlayStateListener(new PreparedCallbackImpl(this));
			mClipsPlayer
					.setClipsStateListener(new SeekCompleteCallbackImpl(this));
			mClipsPlayer.setEndListener(new PlaybackCompletionCallback(this));
			mClipsPlayer.setErrorHandler(new PlaybackErrorCallback(this));
		} catch (Exception ex) {
			handle.sendEmptyMessage(MSG_PLAY_ERROE);
		}

	}

	/*******************************************
	 * @注释说明：接收下载状态更新，刷新选集列表。 @参数说明 @param observable @param data
	 *********************************************/
	@Override
	public void update(Observable observable, Object data) {

		synchronized (lockUpdate) {
			// The notification data is cast to DownloadHolder. Only a finished download of the
			// subject being played is added.
			if (observable instanceof DownloadManager && data != null) {
				VideoDownload download = ((DownloadHolder) data).currentDownload;
				if (download != null
						&& download.getDowningState() == TaskState.FINISHED.getValue()
						&& mVideoDownload.getSubjectId() == download
								.getSubjectId()) {
					videoDownloads.put(download.getJi(), download);
					// 数据更新完毕后通知Adapter更新，在上方ListView显示。
					videoDownloadListAdapter = new DownloadSeriesAdapter(this,
							videoDownloads, mContext);
					videoDownloadListAdapter.setSelectedVideo(mVideoDownload);
					seriesLv.setAdapter(videoDownloadListAdapter);
					videoDownloadListAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * 按键处理，音量键同步音量条和静音状态
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Volume keys resync the bar from AudioManager. Up always clears mute; down sets mute only
		// when the level reaches 0. The event always goes on to super so the system still handles
		// the key.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			volumeNum = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			volumeSb.setProgress(volumeNum);
			if (isMute) {
				volumeBtn.setBackgroundResource(R.drawable.btn_volume_icon);
				isMute = false;
			}
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			volumeNum = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			volumeSb.setProgress(volumeNum);
			if (0 == volumeNum) {
				volumeBtn.setBackgroundResource(R.drawable.btn_mute_icon);
				isMute = true;
			}
			break;
		default:
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		// Every click restarts the 5 s countdown before the controls hide.
		handle.removeMessages(MSG_HIDE_CONTROL_VIEW);
		handle.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, HIDE_TIME);

		switch (v.getId()) {
		case R.id.relalay_series:// 选集
			// The series button swaps the bottom bar and the series panel, so only one of them
			// shows at a time.
			if (layoutBottom.getVisibility() == View.GONE) {
				layoutBottom.setVisibility(View.VISIBLE);
				layoutSeries.setVisibility(View.GONE);
			} else {
				layoutBottom.setVisibility(View.GONE);
				layoutSeries.setVisibility(View.VISIBLE);
			}
			// Each control action is reported through playRecordForDM with its own event code plus
			// the play and subject ids.
			playRecordForDM("9002",
					String.valueOf(mVideoDownload.getPlayId()),
					String.valueOf(mVideoDownload.getSubjectId()), "");
			break;
		case R.id.button_playorpause:
			// Pausing stores the position. Otherwise an existing player resumes, or a new one is
			// built when onPause has released it.
			if (mClipsPlayer != null && mClipsPlayer.isPlaying()) {
				mClipsPlayer.pause();
				startPosition = mClipsPlayer.getCurrentPosition();
				pauseButton.setBackgroundResource(R.drawable.play_btn_bg);
				playRecordForDM("9020",
						String.valueOf(mVideoDownload.getPlayId()),
						String.valueOf(mVideoDownload.getSubjectId()), "");
			} else {
				if (mClipsPlayer != null) {
					mClipsPlayer.start();
				} else {
					initPlayer();
				}
				pauseButton.setBackgroundResource(R.drawable.pause_btn_bg);
				playRecordForDM("9019",
						String.valueOf(mVideoDownload.getPlayId()),
						String.valueOf(mVideoDownload.getSubjectId()), "");
			}

			break;
		case R.id.button_mute:
			if (isMute) {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						volumeNumDefault, 0);
				volumeBtn.setBackgroundResource(R.drawable.btn_volume_icon);
				volumeSb.setProgress(volumeNumDefault);
				isMute = false;

			} else {
				volumeNumDefault = volumeNum;
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
				volumeBtn.setBackgroundResource(R.drawable.btn_mute_icon);
				volumeSb.setProgress(0);
				isMute = true;
			}
			break;
		case R.id.button_play_back:
			if (mClipsPlayer != null && isPrepared) {
				// Example: at 45000 ms this gives 14000; at 20000 ms it gives -11000, which
				// becomes 1, so the label and the seek both use the same clamped value.
				int currentPosition = mClipsPlayer.getCurrentPosition()
						- STEP_TIME;
				lengthOnTv.setText(DownloadUtils
						.formatTime(currentPosition <= 0 ? 1 : currentPosition));
				currentPosition = currentPosition <= 0 ? 1 : currentPosition;
				mClipsPlayer.seekTo(currentPosition);
				goneLoading();
				playRecordForDM("9022",
						String.valueOf(mVideoDownload.getPlayId()),
						String.valueOf(mVideoDownload.getSubjectId()), "");
			}
			break;
		case R.id.button_play_forward:
			if (mClipsPlayer != null && isPrepared) {
				// Example: with a total of 620000 ms, 600000 + 31000 = 631000, which is capped at
				// 620000 for both the label and the seek.
				int currentPosition = mClipsPlayer.getCurrentPosition()
						+ STEP_TIME;
				int duration = (int) getTotalDuration();
				lengthOnTv.setText(DownloadUtils
						.formatTime(currentPosition >= duration ? duration
								: currentPosition));
				currentPosition = currentPosition > duration ? duration
						: currentPosition;
				mClipsPlayer.seekTo(currentPosition);
				visiableLoading();
				playRecordForDM("9021",
						String.valueOf(mVideoDownload.getPlayId()),
						String.valueOf(mVideoDownload.getSubjectId()), "");
			}
			break;
		default:
		}
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mAutoPlay is true while the activity is in the foreground; onPause clears it and
		// onResume sets it again.
		mAutoPlay = true;
		getWindow()
				.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.playclips_activity);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Read before findViews, which uses it for the volume bar and the initial mute state.
		volumeNum = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// 执行一锁，防止屏幕自动变黑
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
				| PowerManager.ON_AFTER_RELEASE, "ATAAW");
		// Acquired here without a condition; released in onPause, held again in onResume and
		// released in onDestroy if still held.
		wakeLock.acquire();
		// Registration lets update add episodes that finish downloading while this screen is open.
		DownloadManager.getInstance().addObserver(this);
		// 获取应用的title的高度。
		titleBarHeight = DownloadUtils.getStatusBarHeight(this);
		mContext = this;
		// The entity must be set before findViews, because initSeriesList reads its title and
		// subject id.
		mVideoDownload = (VideoDownload) getIntent().getExtras().get("video");
		// 判断该实体内是否存有影片播放信息
		if (!checkVideoDownload(mVideoDownload)) {
			// With an invalid entity only the error message is sent; views, data and listeners are
			// not set up.
			handle.sendEmptyMessage(MSG_PLAY_INFO_ERROR);
		} else {
			findViews();
			initData();
			setViews();

			mGestureListener = new GestureListener(this);
			mGestureDetector = new GestureDetector(mContext, mGestureListener);
		}
	}

	@Override
	protected void onDestroy() {
		// Teardown order: stop the notifications and the timer, drop the wake lock if held, then
		// release the player and clear the prepared flag.
		DownloadManager.getInstance().deleteObserver(this);
		mTimer.cancel();
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}

		if (mClipsPlayer != null) {
			mClipsPlayer.release();
			mClipsPlayer = null;
			isPrepared = false;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The player is released here rather than kept paused; the stored position is all that
		// survives until the next play click.
		mAutoPlay = false;
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
		if (mClipsPlayer != null) {
			// The position is stored before release so startPosition keeps the resume point. The
			// player field is cleared after release.
			startPosition = mClipsPlayer.getCurrentPosition();
			mClipsPlayer.pause();
			mClipsPlayer.release();
			mClipsPlayer = null;
			isPrepared = false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the wake lock and the flag come back here; the player is not rebuilt on resume.
		if (!wakeLock.isHeld()) {
			wakeLock.acquire();
		}
		if (!mAutoPlay) {
			mAutoPlay = true;
		}

	}

	/**
	 * 隐藏操作界面，全屏播放
	 */
	final void hileMediaControlsVisiblity() {
		// Hides all three panels and goes fullscreen; the pending auto-hide is dropped because
		// nothing is left to hide.
		layoutTop.setVisibility(View.GONE);
		layoutBottom.setVisibility(View.GONE);
		layoutSeries.setVisibility(View.GONE);
		setFullScreen();
		handle.removeMessages(MSG_HIDE_CONTROL_VIEW);
	}

	/**
	 * 全屏播放
	 */
	final void setFullScreen() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// With the status bar hidden, the surface fills its parent with no offset.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		params.setMargins(0, 0, 0, 0);
		mVideoSurface.setLayoutParams(params);
	}

	/**
	 * 退出全屏
	 */
	private void quitFullScreen() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		// Example: with a 25 px status bar the top margin is -25, pulling the surface up by the
		// bar's height while the bar is visible again.
		params.setMargins(0, -titleBarHeight, 0, 0);// surfaceview顶部对齐
		mVideoSurface.setLayoutParams(params);
	}

	/**
	 * 显示操作界面，退出全屏
	 */
	final void showMediaControlsVisiblity() {
		quitFullScreen();
		layoutTop.setVisibility(View.VISIBLE);
		layoutBottom.setVisibility(View.VISIBLE);
		layoutSeries.setVisibility(View.GONE);

		handle.removeMessages(MSG_HIDE_CONTROL_VIEW);
		handle.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, HIDE_TIME);
	}

	/**
	 * 切换操作界面的显示/隐藏
	 */
	final void setShowMediaController() {
		// The top bar's visibility alone decides which way the overlay toggles.
		if (layoutTop.getVisibility() == View.GONE) {
			showMediaControlsVisiblity();
		} else {
			hileMediaControlsVisiblity();
		}
	}

	/**
	 * Returns false and leaves the current video untouched when the new entity fails the check;
	 * otherwise it releases the old player and rebuilds data, views and player for the new
	 * episode.
	 */
	final boolean startNextVideo(VideoDownload vd) {
		if (!checkVideoDownload(vd)) {
			return false;
		}
		mVideoDownload = vd;
		if (mClipsPlayer != null) {
			mClipsPlayer.release();
		}
		// Cleared so that the back and forward buttons ignore clicks until the new player is
		// marked prepared again.
		isPrepared = false;
		initData();
		setViews();
		initPlayer();
		videoDownloadListAdapter.setSelectedVideo(mVideoDownload);
		return true;
	}

	// gesture detector
	final void hideProgressUI(boolean isFiniishGestureAction, boolean isFF) {
		// Only the panel's visibility changes; the two flags have no effect here.
		mGestureProgressGroup.setVisibility(View.GONE);
	}

	final void hideVolumnUI(boolean isFinishGestureAction,
			boolean isIncreaseVolumn) {
		// As with the progress panel, only visibility changes here.
		mGestureVolumnGroup.setVisibility(View.GONE);
	}

	/**
	 * Values are in milliseconds: 95000 is passed to the formatter as 95 seconds. The arrow and
	 * tip text follow the direction.
	 */
	final void updateProgressUI(int curProgress, int maxProgress,
			boolean isForward) {
		seekBar.setProgress(curProgress);
		pauseButton.setBackgroundResource(R.drawable.player_icon_pause);
		mGestureProgressGroup.setVisibility(View.VISIBLE);
		if (isForward) {
			mGestureForwardImg.setVisibility(View.VISIBLE);
			mGestureBackwardImg.setVisibility(View.GONE);
			mGestureTipTxt.setText("快进");
			mGestureCurProgressTxt.setText(TimeFormatter
					.formatMinutesSeconds(curProgress / 1000));
			mGestureTotalProgressTxt.setText(TimeFormatter
					.formatMinutesSeconds(maxProgress / 1000));
		} else {
			mGestureForwardImg.setVisibility(View.GONE);
			mGestureBackwardImg.setVisibility(View.VISIBLE);
			mGestureTipTxt.setText("快退");
			mGestureCurProgressTxt.setText(TimeFormatter
					.formatMinutesSeconds(curProgress / 1000));
			mGestureTotalProgressTxt.setText(TimeFormatter
					.formatMinutesSeconds(maxProgress / 1000));
		}
	}

	/**
	 * Example: level 7 of 15 shows 7*100/15 = 46, as "46%". Mute always shows 0% and the silence
	 * icon.
	 */
	final void updateVolumnUI(int curVolumn, int maxVolumn, boolean isMute) {
		volumeSb.setProgress(curVolumn);
		this.isMute = isMute;
		volumeBtn.setBackgroundResource(this.isMute ? R.drawable.btn_mute_icon
				: R.drawable.btn_volume_icon);

		mGestureVolumnGroup.setVisibility(View.VISIBLE);
		if (isMute) {
			mVolumnIconImg.setImageResource(R.drawable.player_silence);
			mVolumnPercentTxt.setText("0%");
		} else {
			mVolumnIconImg.setImageResource(R.drawable.player_volume);
			mVolumnPercentTxt.setText(String.format("%d%s", curVolumn * 100
					/ maxVolumn, "%"));
		}
	}

	/**
	 * A seek was asked for: the loading view shows and the button shows "playing" until the
	 * player reports the seek done (rebootPlayTime), after which it starts by itself.
	 */
	final void startPlayTime() {
		visiableLoading();
		pauseButton.setBackgroundResource(R.drawable.pause_btn_bg);
	}

	/**
	 * The seek has landed and playback goes on: the loading view hides and the bar and time follow
	 * the new position at once instead of at the next timer tick.
	 */
	final void rebootPlayTime() {
		goneLoading();
		handle.sendEmptyMessage(MSG_REFRESH_SEEKBAR);
	}

	/**
	 * After a drag seek: the time label takes the position the drag left on the seek bar.
	 */
	static void updateSeekUi(PlayClipsActivity activity) {
		// The seek bar holds milliseconds, so its progress feeds the time formatter directly.
		activity.lengthOnTv.setText(DownloadUtils.formatTime(activity.seekBar.getProgress()));
		activity.startPlayTime();
	}

	private void goneLoading() {
		// Hidden by rebootPlayTime and the back step, and shown by startPlayTime and the forward
		// step.
		mvideo_detail_loading_progress_layout.setVisibility(View.GONE);
	}

	private void visiableLoading() {
		mvideo_detail_loading_progress_layout.setVisibility(View.VISIBLE);
	}

	/***************************************
	 * @注释说明：同DM统计接口，记录用户播放网大，多媒体碎片录像的情况。 @参数说明
	 * @param sohu_lte_events_code @param sohu_lte_events_result_PlayRecord_vid
	 * @param sohu_lte_events_result_PlayRecord_subid @param
	 * sohu_lte_events_result_PlayRecord_reason
	 *************************************/
	protected void playRecordForDM(String sohu_lte_events_code,
			String sohu_lte_events_result_PlayRecord_vid,
			String sohu_lte_events_result_PlayRecord_subid,
			String sohu_lte_events_result_PlayRecord_reason) {

		// The record is sent only when both ids are non-null and not blank. The call passes the
		// event code and the current time in milliseconds; the id arguments only decide whether it
		// is sent.
		boolean isNeedUpdate = true;
		if (sohu_lte_events_result_PlayRecord_vid == null
				|| "".equals(sohu_lte_events_result_PlayRecord_vid.trim())) {
			isNeedUpdate = false;
		}
		if (sohu_lte_events_result_PlayRecord_subid == null
				|| "".equals(sohu_lte_events_result_PlayRecord_subid.trim())) {
			isNeedUpdate = false;
		}
		if (isNeedUpdate) {
			Statistics.startRecord_userBehavior(this, sohu_lte_events_code, "",
					String.valueOf(System.currentTimeMillis()) + "",
					"", "1", "", "1");
		}
	}

}
