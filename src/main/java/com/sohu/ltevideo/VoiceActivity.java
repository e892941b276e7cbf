/*
 * Shows a voice web page above a small 16:9 player and plays the chosen voice in that player.
 * onCreate takes one of three paths: it restores a saved page and reads the record again by its
 * saved vid, it looks up the vid from the extras, or it loads the page alone. checkPlayBack either
 * starts play at once or runs the China Unicom chain (handleUnicomState, handleNumAndRelation,
 * handleOrdered/handUnOrdered). That chain may open a dialog activity, and onActivityResult picks
 * the flow up again when it returns. startPlay is where every path ends, and it reads the shared
 * mVoiceInfo and playInUnicom.
 */
package com.sohu.ltevideo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.constants.url.Domains;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.database.impl.VoiceInfoAccess;
import com.sohu.app.entity.VoiceInfo;
import com.sohu.app.play.PlayData;
import com.sohu.app.play.SohuVideoPlayer;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.play.SohuVideoView;
import com.sohu.common.util.NetworkUtils;
import com.sohu.ltevideo.freenet.FreenetSharedPreferences;
import com.sohu.ltevideo.freenet.UnicomChina3GWapDialogActivity;
import com.sohu.ltevideo.freenet.UnicomChinaGuideOpenDialogActivity;
import com.sohu.ltevideo.freenet.UnicomChinaSMSGetPhoneNumberActivity;
import com.sohu.ltevideo.freenet.UnicomUtils;
import com.sohu.ltevideo.play.PhonePlayer;
import com.sohu.ltevideo.receiver.NetWorkBroadCastReceiver;
import com.sohu.ltevideo.utils.Dialog3GAlertUtil;
import com.sohu.ltevideo.utils.DialogFactory;

/**
 * The "good voice" page: the voice web page (Domains.getGoodVoicePlayUrl) over a small player. A
 * voice not yet met plays behind the glass with its info hidden; the stored record (VoiceInfoAccess,
 * cnum above zero) shows the info at once. Shaking the phone asks the page for another voice.
 * Playback goes through the same 2G/3G and China Unicom checks as PlayActivity.
 * Extras (ActionRouter): "vid", "cid", "catecode" as strings.
 */
public class VoiceActivity extends SohuActivityRoot {

	/**
	 * Dialog ids for showDialog; onCreateDialog maps each one to a single dialog and gives it its
	 * own VoiceDialogClickListener.
	 */
	static final int DIALOG_GET_INFO_FAIL = 1;
	static final int DIALOG_NO_SUPPORT = 2;
	static final int DIALOG_NET_ERROR = 3;
	static final int DIALOG_PLAY_ERROR = 4;
	static final int DIALOG_3G_ALERT = 5;
	/**
	 * Kept at 2000 so it cannot clash with the ids 1 to 5 above.
	 */
	private static final int DIALOG_G3G2_NOTIFY = 2000;

	/** Sent by G3G2ResultHandler when the user does not play on 2G/3G. */
	static final int MSG_NOT_PLAY_ON_3G = 3;
	/** Sent by VoicePlayListener 5 s after a voice behind the glass ends: the singer is shown. */
	static final int MSG_SHOW_SINGER = 4;

	/**
	 * After a shake, onShake drops further shakes until a ShakeResetRunnable posted with this
	 * delay has run.
	 */
	private static final long SHAKE_RESET_DELAY = 2000L;
	/**
	 * Wait before a posted play (DelayedPlayRunnable) or a posted failure dialog
	 * (DelayedDialogRunnable).
	 */
	private static final long PLAY_DELAY = 300L;
	/**
	 * Bundle key for the current vid; onCreate restores the page only when this holds a value
	 * above zero.
	 */
	private static final String SAVED_VID = "voice_vid";

	WebView mWebView;
	PhonePlayer mPhonePlayer;
	SohuVideoPlayer mSohuVideoPlayer;
	SohuVideoView mNewSohuVideoView;
	SeekBar mSeekBar;
	TextView mPlayTimeTextView;
	TextView mTotalTimeTextView;
	ImageView mVoicePlaycontrolImageview;
	View mVoicePlayControlView;
	View mNoPlayLayout;
	ImageView mReplayVoiceImageView;
	View mProgressLayoutView;
	View mVoiceGlassImage;
	View mVoiceInfoLayout;
	private TextView mVoiceTitleTextView;
	private TextView mVoiceNameTextView;
	private View mFavorView;
	private ProgressBar mFavorProgressBar;

	/**
	 * The voice that checkPlayBack and startPlay act on; while it is null, checkPlayBack returns
	 * and nothing plays.
	 */
	VoiceInfo mVoiceInfo;
	String mPlayUrl;

	/** 0 idle, 1 loading, 2 playing, 3 finished, 4 error (see VoicePlayListener). */
	int mPlayStatus;
	int duration;
	/**
	 * Read by initGlassAndControlLayoutByAdvertStatus; while true, the glass and the controls are
	 * both hidden.
	 */
	boolean isPlayAd;
	/**
	 * Set by onShake and checked there to drop repeat shakes.
	 */
	boolean shaked;
	/**
	 * Set back to true on the non-2G/3G path; set to false when the open-service guide is shown or
	 * the SMS number screen fails.
	 */
	boolean tryUse3G = true;

	/**
	 * Cleared at the start of each checkPlayBack and set by handleOrdered; startPlay passes it on
	 * as PlayData's useUnicom3G.
	 */
	private boolean playInUnicom;
	/**
	 * These once-flags are not saved in the bundle, so each Unicom screen opens at most once per
	 * activity instance.
	 */
	private boolean mSmsHasDisplay;
	private boolean mOrderHasDisplay;
	private boolean mApnHasDisplay;
	/**
	 * Filled by findViews and handed to PhonePlayer as both its small and its full size.
	 */
	private int smallWidth;
	private int smallHeight;

	private SensorManager mSensorManager;
	/**
	 * One instance, so the listener unregistered in onPause is the same one registered in
	 * onResume.
	 */
	private final SensorEventListener mShakeListener = new VoiceShakeListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voice_activity);
		// Must run before anything below, which uses mWebView.
		findViews();
		mPlayUrl = Domains.getGoodVoicePlayUrl();
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

		// 0 when there is no bundle or no saved key, and that sends onCreate down the intent path.
		long savedVid = savedInstanceState == null ? 0 : savedInstanceState.getLong(SAVED_VID, 0);
		if (savedVid > 0) {
			// Back after a restart: the page comes back as it was, the record is read again.
			mWebView.restoreState(savedInstanceState);
			VoiceInfoAccess.getVoiceInfoByVid(savedVid, new VoiceInfoListener(this));
			return;
		}
		// Null when the vid extra is missing, blank, not a number or not above zero.
		VoiceInfo info = parseVoiceInfo(getIntent());
		if (info != null) {
			// The listener receives the voice parsed from the extras together with the stored
			// lookup for its vid.
			VoiceInfoAccess.getVoiceInfoByVid(info.getVid(), new VoiceInfoQueryListener(this, info));
		} else {
			// Opened without a voice: the page alone, which deals one on a shake.
			hideVoiceInfoViews(this);
			// Platform is added as a query parameter so the page serves the right build.
			mWebView.loadUrl(mPlayUrl + "?want=n&plat=" + URLFactory.platform);
		}
	}

	private void findViews() {
		View playerLayout = findViewById(R.id.voice_player_layout);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// 16:9 across the short side of the screen.
		smallWidth = Math.min(dm.widthPixels, dm.heightPixels);
		// Integer division, for example a 1080×1920 screen gives smallWidth 1080 and smallHeight
		// 1080*9/16 = 607.
		smallHeight = smallWidth * 9 / 16;
		ViewGroup.LayoutParams params = playerLayout.getLayoutParams();
		params.height = smallHeight;
		playerLayout.setLayoutParams(params);

		mNewSohuVideoView = (SohuVideoView) findViewById(R.id.sohu_video_view);
		mVoiceGlassImage = findViewById(R.id.voice_glass_image);
		mVoiceInfoLayout = findViewById(R.id.voice_info_layout);
		mVoiceTitleTextView = (TextView) findViewById(R.id.voice_info_title);
		mVoiceNameTextView = (TextView) findViewById(R.id.voice_info_name);
		mVoicePlayControlView = findViewById(R.id.voice_play_control_layout);
		mVoicePlaycontrolImageview = (ImageView) findViewById(R.id.voice_play_control_image);
		mPlayTimeTextView = (TextView) findViewById(R.id.voice_play_time);
		mTotalTimeTextView = (TextView) findViewById(R.id.voice_total_time);
		mSeekBar = (SeekBar) findViewById(R.id.voice_seekbar);
		mNoPlayLayout = findViewById(R.id.voice_no_play_layout);
		mReplayVoiceImageView = (ImageView) findViewById(R.id.voice_replay_image);
		mProgressLayoutView = findViewById(R.id.voice_progress_layout);
		mFavorView = findViewById(R.id.voice_favor_text);
		mFavorProgressBar = (ProgressBar) findViewById(R.id.voice_favor_progressbar);
		mWebView = (WebView) findViewById(R.id.voice_webview);

		// One shared listener, so a tap on either the player area or the glass toggles the
		// controls.
		View.OnClickListener toggle = new ControlViewToggleListener(this);
		playerLayout.setOnClickListener(toggle);
		mVoiceGlassImage.setOnClickListener(toggle);
		mVoicePlaycontrolImageview.setOnClickListener(new VoicePlayControlClickListener(this));
		mReplayVoiceImageView.setOnClickListener(new NoPlayReplayClickListener(this));
		mSeekBar.setOnSeekBarChangeListener(new VoiceSeekBarListener(this));

		// JavaScript must be on for sendShakeActionToJS to call shake() in the page.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new VoiceWebViewClient(this));
	}

	/**
	 * The voice named by the extras, or null when there is no vid.
	 */
	private static VoiceInfo parseVoiceInfo(Intent intent) {
		long vid = parseLong(intent.getStringExtra("vid"));
		// parseLong returns 0 for anything it cannot read, so this one test rejects missing,
		// malformed and negative vids.
		if (vid <= 0) {
			return null;
		}
		VoiceInfo info = new VoiceInfo();
		info.setVid(vid);
		// A missing cid becomes 0. A value outside int range is truncated by the cast.
		info.setCid((int) parseLong(intent.getStringExtra("cid")));
		info.setCatecode(intent.getStringExtra("catecode"));
		return info;
	}

	/**
	 * Trims before parsing, so " 42 " gives 42, while "abc" or null gives 0 instead of throwing.
	 */
	private static long parseLong(String value) {
		if (TextUtils.isEmpty(value)) {
			return 0;
		}
		try {
			return Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// ******************** voice info ********************

	final void setVoiceInfoByVoiceInfo(VoiceInfo info) {
		if (info == null) {
			return;
		}
		// Null texts become empty, so the previous voice's title and name never stay on screen.
		mVoiceTitleTextView.setText(info.getTitle() == null ? "" : info.getTitle());
		mVoiceNameTextView.setText(info.getName() == null ? "" : info.getName());
	}

	/** The voice is one the user favours: the mark is shown. */
	final void enableFavor() {
		mFavorView.setVisibility(View.VISIBLE);
	}

	final void unEnableFavor() {
		mFavorView.setVisibility(View.INVISIBLE);
	}

	/** The favour count of the voice on the bar. */
	final void setFavorProgressBar() {
		if (mVoiceInfo != null) {
			// The count is taken from mVoiceInfo when it exists; the bar is shown either way.
			mFavorProgressBar.setProgress(mVoiceInfo.getCnum());
		}
		mFavorProgressBar.setVisibility(View.VISIBLE);
	}

	final void unSetFavorProgressBar() {
		// Zeroed before hiding so a later setFavorProgressBar with no voice does not show an old
		// count.
		mFavorProgressBar.setProgress(0);
		mFavorProgressBar.setVisibility(View.INVISIBLE);
	}

	static void showVoiceInfoViews(VoiceActivity activity) {
		// The info layout and the glass are kept opposite: one is visible and the other is gone.
		activity.mVoiceInfoLayout.setVisibility(View.VISIBLE);
		activity.mVoiceGlassImage.setVisibility(View.GONE);
	}

	static void hideVoiceInfoViews(VoiceActivity activity) {
		activity.mVoiceInfoLayout.setVisibility(View.GONE);
		activity.mVoiceGlassImage.setVisibility(View.VISIBLE);
	}

	/** Before a voice whose info is shown plays: the play views start over, without glass. */
	static void playAfterInfoQuery(VoiceActivity activity) {
		resetPlayViews(activity);
		activity.mVoiceGlassImage.setVisibility(View.GONE);
	}

	/** Before a voice plays behind the glass: the play views start over. */
	static void playWithoutInfo(VoiceActivity activity) {
		resetPlayViews(activity);
		activity.mVoiceGlassImage.setVisibility(View.VISIBLE);
	}

	private static void resetPlayViews(VoiceActivity activity) {
		// Status 0 means VoicePlayControlClickListener pauses or resumes an existing player
		// instead of calling checkPlayBack.
		activity.mPlayStatus = 0;
		activity.mSeekBar.setProgress(0);
		activity.mPlayTimeTextView.setText("");
		activity.mTotalTimeTextView.setText("");
		activity.mNoPlayLayout.setVisibility(View.GONE);
		activity.mReplayVoiceImageView.setVisibility(View.GONE);
	}

	/**
	 * When the player is prepared: an advert is shown bare; the voice itself keeps the glass
	 * unless its info is shown, and the controls come up while the info is hidden.
	 */
	final void initGlassAndControlLayoutByAdvertStatus() {
		// Read before any change below, since the glass and control visibility depend on it.
		boolean infoShown = mVoiceInfoLayout.getVisibility() == View.VISIBLE;
		if (isPlayAd) {
			mVoiceGlassImage.setVisibility(View.GONE);
			mVoicePlayControlView.setVisibility(View.GONE);
		} else {
			mVoiceGlassImage.setVisibility(infoShown ? View.GONE : View.VISIBLE);
			mVoicePlayControlView.setVisibility(infoShown ? View.GONE : View.VISIBLE);
		}
	}

	static void onPlayFinished(VoiceActivity activity) {
		// The bar is filled to its maximum so the end looks complete even if the last progress
		// update was missed.
		activity.mSeekBar.setProgress(activity.mSeekBar.getMax());
		activity.mVoicePlaycontrolImageview.setImageResource(R.drawable.btn_details_icon_play);
		activity.mVoicePlayControlView.setVisibility(View.GONE);
		activity.mProgressLayoutView.setVisibility(View.GONE);
	}

	/** The video information could not be had: the choice (retry, next, cancel) is offered. */
	final void canGetVoiceInfo() {
		// The dialog is posted, not shown at once, and mHandler's callbacks are cleared in
		// onDestroy.
		mHandler.postDelayed(new DelayedDialogRunnable(this), PLAY_DELAY);
	}

	/** Asks the voice page for another voice. */
	final void sendShakeActionToJS() {
		if (mWebView != null) {
			mWebView.loadUrl("javascript:shake()");
		}
	}

	/** Called by VoiceShakeListener on a shake; shakes within SHAKE_RESET_DELAY count once. */
	final void onShake() {
		if (shaked) {
			return;
		}
		// The flag is set before the reset is posted, so sensor events that arrive in between
		// return early above.
		shaked = true;
		mHandler.postDelayed(new ShakeResetRunnable(this), SHAKE_RESET_DELAY);
		sendShakeActionToJS();
	}

	// ******************** playback and network checks ********************

	final void checkPlayBack() {
		// Cleared so a Unicom decision made for an earlier play does not carry over.
		playInUnicom = false;
		if (mVoiceInfo == null) {
			return;
		}
		// Same gate as PlayActivity: on 2G/3G (status 3 or 4) a Unicom SIM goes through the Unicom
		// type and order checks first.
		if (NetWorkBroadCastReceiver.currentNetStaus != 3 && NetWorkBroadCastReceiver.currentNetStaus != 4) {
			tryUse3G = true;
			startPlay(mVoiceInfo);
		} else if (NetTools.getImsiTypeIsUnicom(getApplicationContext())) {
			// If the Unicom type is already set up, the check continues with result 0. Otherwise
			// InitUnicomListener continues it once setup finishes.
			if (UnicomUtils.getInitUnicomTypeObservableIsInit(getApplicationContext())) {
				handleUnicomState(this, 0, false);
			} else {
				UnicomUtils.initUnicomTypeObservable(this, new InitUnicomListener(this));
			}
		} else {
			startPlay(mVoiceInfo);
		}
	}

	final void startPlay(VoiceInfo info) {
		// Guards against a late callback starting the player while the activity is finishing.
		if (info == null || isFinishing()) {
			return;
		}
		PlayData playData = new PlayData();
		playData.setVid(info.getVid());
		playData.setSid(info.getSid());
		playData.setCid(info.getCid());
		playData.setCateCode(info.getCatecode());
		playData.setVideoTitle(info.getTitle());
		playData.setUseUnicom3G(playInUnicom);
		// The first play builds the player and attaches its listeners once; later plays release
		// the current playback and reuse it.
		if (mPhonePlayer == null) {
			mPhonePlayer = new PhonePlayer(this, mNewSohuVideoView, smallWidth, smallHeight, smallWidth, smallHeight);
			mPhonePlayer.setIPlayListener(new VoicePlayListener(this));
			mPhonePlayer.setIPlayController(new VoicePlayController(this));
		} else {
			mPhonePlayer.release(false, false, true);
		}
		mPhonePlayer.setSmallPlay(true);
		// Play itself is posted after PLAY_DELAY; onDestroy removes it if it is still pending.
		mHandler.postDelayed(new DelayedPlayRunnable(this, playData), PLAY_DELAY);
	}

	static void handleUnicomState(VoiceActivity activity, int result, boolean isUpdate) {
		// Only a successful result with a stored mobile type of 101 enters the order flow.
		if (result == 0 && FreenetSharedPreferences.getMobileType(activity.getApplicationContext()) == 101) {
			activity.handleNumAndRelation(isUpdate);
		} else {
			activity.startPlay(activity.mVoiceInfo);
		}
	}

	static void handlePhoneNumError(VoiceActivity activity) {
		// Stops the phone-number lookup before falling back to a plain play.
		UnicomUtils.unicomGetPhoneNumberStopService();
		activity.startPlay(activity.mVoiceInfo);
	}

	private void handleNumAndRelation(boolean isUpdate) {
		// Type 0 goes to handleOrdered, 1 and 4 start the phone-number lookup, 3 goes to
		// handUnOrdered, and any other type plays at once.
		switch (UnicomUtils.getUnicomType4DownloadOrPlay(this)) {
		case 0:
			handleOrdered(isUpdate);
			break;
		case 1:
		case 4:
			UnicomUtils.unicomGetPhoneNumberStartService(new PhoneNumOrderRelationListener(this), this);
			break;
		case 3:
			handUnOrdered(isUpdate);
			break;
		default:
			startPlay(mVoiceInfo);
			break;
		}
	}

	final void handUnOrdered(boolean isUpdate) {
		// When no alert is needed the voice just plays. With isUpdate true the voice plays without
		// the guide.
		if (UnicomUtils.showOpenUnicomAlert(this)) {
			if (UnicomUtils.getUnicomTypeFromSP(getBaseContext()) == 101) {
				// The open-service guide is shown once; its answer comes back as request 10003.
				if (!isUpdate) {
					if (!mOrderHasDisplay) {
						tryUse3G = false;
						Intent intent = new Intent(this, UnicomChinaGuideOpenDialogActivity.class);
						intent.putExtra("orientation", "orientation_portrait");
						startActivityForResult(intent, 10003);
						mOrderHasDisplay = true;
					}
				} else {
					startPlay(mVoiceInfo);
				}
			}
		} else {
			startPlay(mVoiceInfo);
		}
		// The phone-number service is stopped only on the first pass (isUpdate false).
		if (!isUpdate) {
			UnicomUtils.unicomGetPhoneNumberStopService();
		}
	}

	final void handleOrdered(boolean isUpdate) {
		// Assumed at first and turned off when a business tip is needed or there is no connection.
		playInUnicom = true;
		if (UnicomUtils.getUnicomTypeFromSP(getBaseContext()) == 101) {
			if (UnicomUtils.isNeedBusinessTipForUnicomChina()) {
				playInUnicom = false;
			} else if (NetworkUtils.isNetworkConnected(getApplicationContext())) {
				// When connected, only a toast is shown; the method then falls through with
				// playInUnicom still true.
				ToastTools.getToast(this, getString(R.string.message_for_ordered_play_or_download)).show();
			} else {
				playInUnicom = false;
				// The APN dialog is shown once; play waits for request 101.
				if (!isUpdate) {
					if (!mApnHasDisplay) {
						startActivityForResult(new Intent(getApplicationContext(), UnicomChina3GWapDialogActivity.class), 101);
						mApnHasDisplay = true;
					}
				} else {
					startPlay(mVoiceInfo);
				}
				// Returns so that the service stop and the play below wait for the APN screen's
				// result.
				return;
			}
		}
		if (!isUpdate) {
			UnicomUtils.unicomGetPhoneNumberStopService();
		}
		startPlay(mVoiceInfo);
	}

	final void handlePhoneNumAndOrderRelationResult(int phoneNumResult, boolean isUpdate) {
		switch (phoneNumResult) {
		// 103 reads the stored order state: 1001 or 1002 leads to handleOrdered, -1001 to
		// handUnOrdered, and anything else plays.
		case 103:
			int type = FreenetSharedPreferences.getOrderState(getApplicationContext());
			if (type == 1001 || type == 1002) {
				handleOrdered(isUpdate);
			} else if (type == -1001) {
				handUnOrdered(isUpdate);
			} else {
				startPlay(mVoiceInfo);
			}
			break;
		case 101:
			// The SMS number screen is shown once; play resumes with request 10002.
			if (UnicomUtils.getUnicomTypeFromSP(getBaseContext()) == 101) {
				if (!isUpdate) {
					if (!mSmsHasDisplay) {
						startActivityForResult(new Intent(this, UnicomChinaSMSGetPhoneNumberActivity.class), 10002);
						mSmsHasDisplay = true;
					}
				} else {
					startPlay(mVoiceInfo);
				}
				// Returns without stopping the phone-number service while the SMS screen is
				// pending.
				return;
			}
			if (!isUpdate) {
				UnicomUtils.unicomGetPhoneNumberStopService();
			}
			// When the stored type is not 101, the service is stopped on the first pass and the
			// voice plays.
			startPlay(mVoiceInfo);
			break;
		case 102:
			startPlay(mVoiceInfo);
			break;
		// Any result other than 101, 102 or 103 leaves play unstarted.
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10002) {
			// A null data intent gives a null number and leads to the fallback branch.
			String phoneNumber = data == null ? null : data.getStringExtra("unicom_sms_phone_num");
			if (resultCode == 1 && phoneNumber != null && !"".equals(phoneNumber.trim())) {
				// VoiceUnicomOrderStateListener settles the case by calling handleOrdered or
				// handUnOrdered once the order state arrives.
				UnicomUtils.unicomGetOrderStateService(new VoiceUnicomOrderStateListener(this), phoneNumber, this);
			} else {
				tryUse3G = false;
				UnicomUtils.unicomGetPhoneNumberStopService();
				startPlay(mVoiceInfo);
			}
		} else if (requestCode == 10003) {
			// 1: the user agreed to open the service.
			if (resultCode == 1) {
				handleOrdered(false);
			} else {
				startPlay(mVoiceInfo);
			}
		} else if (requestCode == 101 && resultCode == 2) {
			ToastTools.getToast(getApplicationContext(), R.string.message_for_apn_cancel_tips).show();
			startPlay(mVoiceInfo);
		}
	}

	@Override
	public void handleMessageFromHandler(Message msg) {
		switch (msg.what) {
		case MSG_NOT_PLAY_ON_3G:
			// Hides the loading view and offers the replay image in its place.
			mProgressLayoutView.setVisibility(View.GONE);
			mNoPlayLayout.setVisibility(View.VISIBLE);
			mReplayVoiceImageView.setVisibility(View.VISIBLE);
			break;
		case MSG_SHOW_SINGER:
			// The singer is revealed, and the replay image lets the user play the voice again.
			showVoiceInfoViews(this);
			mNoPlayLayout.setVisibility(View.VISIBLE);
			mReplayVoiceImageView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		VoiceDialogClickListener listener = new VoiceDialogClickListener(this);
		switch (id) {
		case DIALOG_GET_INFO_FAIL:
			return DialogFactory.createMessageDialog(this, getString(R.string.getinfofail_try_again), listener);
		case DIALOG_NO_SUPPORT:
			return DialogFactory.createMessageDialog(this, getString(R.string.no_support_only_high_definition), listener);
		case DIALOG_NET_ERROR:
			return DialogFactory.createMessageDialog(this, getString(R.string.error_try_again_net), listener);
		case DIALOG_PLAY_ERROR:
			return DialogFactory.createMessageDialog(this, getString(R.string.error_try_again), listener);
		case DIALOG_3G_ALERT:
			// Both 2G/3G ids build the same dialog, each with its own result handler.
			return Dialog3GAlertUtil.G3G2Dialog.show(this, new G3G2ResultHandler(this));
		case DIALOG_G3G2_NOTIFY:
			return Dialog3GAlertUtil.G3G2Dialog.show(this, new NotifyG3G2ResultListener(this));
		default:
			return super.onCreateDialog(id);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Nothing is saved without a voice, so after a restart onCreate takes the intent path
		// instead.
		if (mVoiceInfo != null) {
			outState.putLong(SAVED_VID, mVoiceInfo.getVid());
			mWebView.saveState(outState);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With no sensor manager or no accelerometer, shaking has no effect.
		Sensor accelerometer = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer != null) {
			mSensorManager.registerListener(mShakeListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mSensorManager != null) {
			// Unregistered so that shakes cannot reach the page while the activity is paused.
			mSensorManager.unregisterListener(mShakeListener);
		}
		if (mSohuVideoPlayer != null && mSohuVideoPlayer.isPlaying()) {
			mSohuVideoPlayer.pause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending play, dialog or shake-reset runnable so none of them runs after
		// destroy.
		mHandler.removeCallbacksAndMessages(null);
		if (mPhonePlayer != null) {
			// The field is cleared so that a late call to startPlay cannot reuse a destroyed
			// player.
			mPhonePlayer.destroy(false);
			mPhonePlayer = null;
		}
		if (mWebView != null) {
			mWebView.destroy();
		}
	}
}
