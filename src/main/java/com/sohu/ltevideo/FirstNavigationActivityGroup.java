package com.sohu.ltevideo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.app.DataProvider;
import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.appHelper.AppVersionHelper;
import com.sohu.app.appHelper.manufacturerHelper.FeeHelper;
import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.appHelper.netHelper.NewNetworkInfoObservable;
import com.sohu.app.constants.AppConstants;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.database.impl.SohuUserAccess;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.entity.Version;
import com.sohu.app.entity.subscribe.SubscribeUpdateAlertAttachment;
import com.sohu.app.logsystem.LoggerUtil;
import com.sohu.app.mobile.utils.AdvertSendReportHelper;
import com.sohu.app.openapi.entity.Advert;
import com.sohu.app.openapi.entity.AdvertisesSwitch;
import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.app.statistics.Statistics;
import com.sohu.app.widgetHelper.DialogTools;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.db.EventCenter;
import com.sohu.common.storage.StoragePathHelper;
import com.sohu.common.task.TaskState;
import com.sohu.common.task2.TaskManager;
import com.sohu.common.util.TimeStampService;
import com.sohu.ltevideo.behavior.GuideStateObservable;
import com.sohu.ltevideo.download.DownloadManager;
import com.sohu.ltevideo.filter.IdWhitelist;
import com.sohu.ltevideo.freenet.FreenetSharedPreferences;
import com.sohu.ltevideo.freenet.UnicomUtils;
import com.sohu.ltevideo.listener.EditLoadingListener;
import com.sohu.ltevideo.listener.MessageDataListener;
import com.sohu.ltevideo.playrecord.PushIntentDispatcher;
import com.sohu.ltevideo.update.ApkInstallNotification;
import com.sohu.ltevideo.update.KeyedObservable;
import com.sohu.ltevideo.update.UpdateApkTask;
import com.sohu.ltevideo.update.VersionChecker;
import com.sohu.ltevideo.update.VersionInfo;
import com.sohu.ltevideo.utils.ActionLogUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 主导航界面：底部五个标签（首页、频道、直播、缓存、我的），各标签页作为子Activity显示在mActivityContainer中。
 * <p>
 * Start: the start picture (the editors' picture, then the start ad, with a timeout), the
 * disclaimer or fee tips of partner builds, the network dialogs, the incoming intent (widget,
 * notification, other apps), then the home tab; a first run goes on in the newbie guide. While
 * running: the update dialogs, the exit dialogs, the subscription count, the download sync and
 * the transfer broadcasts of the notifications.
 */
public class FirstNavigationActivityGroup extends SohuActivityGroup implements Observer {

	/** Messages of mHandler: the subscription count. */
	static final int MSG_SUBSCRIBE_COUNT_NO_DATA = 1;
	static final int MSG_SUBSCRIBE_COUNT_DATA_READY = 2;

	/** Update statuses, as in behavior/VersionUpdateObserver. */
	private static final int CHECK_UPDATE_NORMAL = -1;
	static final int CHECK_UPDATE_OPTION = 4;
	static final int CHECK_UPDATE_FORCE = 5;
	static final int DOWNLOAD_UPDATE_FINISH = 6;

	/** The subscription count is asked for once per run (SyncReceiver). */
	static boolean isRequestSubscribeCount = false;

	/**
	 * This group's own handler. SohuActivityGroup's mHandler (hidden by this field) keeps the
	 * messages of the hosted pages.
	 */
	final Handler mHandler = new ActivityHandler(this);

	LinearLayout mActivityContainer;
	private LinearLayout mMainLayout;
	private View mFootbar;
	private TextView mSubscribeCountView;
	View mHomePageBtn;
	private View mCategoryBtn;
	private View mLiveBtn;
	View mPreloadBtn;
	private View mMoreBtn;
	/** The tab on screen. */
	View currentButton;
	/** The tab to open when the start picture goes away. */
	View currentPerformClickView;
	/** A partner build's message over the tabs; hidden by a tab click. This build shows none. */
	View parterVersionMessage;

	ImageView mLoadinigView;
	String mLoadingImageUrl;
	int mDelayTime;
	Advert mAdvert;
	boolean isLoadingImageDone = false;
	private boolean isLoadingViewHidePosted = false;
	private long mLoadingAdvertUntil = 0;
	/** An incoming intent chose another page than home: the next home display is skipped. */
	boolean isGoOtherActivity = false;
	boolean mXlargeScreen = false;

	/** The "don't remind me" box of the 2G/3G tip, and the preference key of that network. */
	CheckBox mCheckBox;
	String currentNet_2g_or_3g;
	private Dialog mNetworkDialog;

	boolean isManual = false;
	int currentUpdateStatus = CHECK_UPDATE_NORMAL;
	Version mVersion;
	VersionInfo updateApkInfo;
	private Dialog mUpdateDialog;

	private Dialog mExitDialog;
	private boolean isGuideStarted = false;

	private DispatchReceiver mDispatchReceiver;
	private SyncReceiver mSyncReceiver;
	private PreloadSwitchReceiver mPreloadSwitchReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_navigation_activity_group);
		// The start picture is on screen before the rest of the start runs.
		mHandler.post(new MainInitRunnable(this));
	}

	final void findViews() {
		mMainLayout = (LinearLayout) findViewById(R.id.main_layout);
		mActivityContainer = (LinearLayout) findViewById(R.id.activity_container);
		mFootbar = findViewById(R.id.navigation_footbar);
		mSubscribeCountView = (TextView) findViewById(R.id.subscribe_count_badge);
		mLoadinigView = (ImageView) findViewById(R.id.loading_image);
		mHomePageBtn = findViewById(R.id.homepage_btn);
		mCategoryBtn = findViewById(R.id.category_btn);
		mLiveBtn = findViewById(R.id.live_btn);
		mPreloadBtn = findViewById(R.id.preload_btn);
		mMoreBtn = findViewById(R.id.more_btn);
		View.OnClickListener footbarListener = new FootbarClickListener(this);
		mHomePageBtn.setOnClickListener(footbarListener);
		mCategoryBtn.setOnClickListener(footbarListener);
		mLiveBtn.setOnClickListener(footbarListener);
		mPreloadBtn.setOnClickListener(footbarListener);
		mMoreBtn.setOnClickListener(footbarListener);
	}

	/**
	 * The network state, and the user still logged in from the last run (auto login).
	 */
	final void initData() {
		NetTools.checkNetState(getApplicationContext());
		if (ConfigurationSharedPreferences.getIsAutoLogin(getApplicationContext())) {
			SohuUserAccess.queryCurrentLoginUser(new AutoLoginQueryListener(this));
		}
	}

	final void registeReceivers() {
		mDispatchReceiver = new DispatchReceiver(this);
		IntentFilter dispatchFilter = new IntentFilter();
		dispatchFilter.addAction("com.sohu.ltevideo.transfer.push");
		dispatchFilter.addAction("com.sohu.ltevideo.transfer.subscribe");
		dispatchFilter.addAction("com.sohu.ltevideo.transfer.push.download");
		dispatchFilter.addAction("com.sohu.ltevideo.transfer.push.upload");
		registerReceiver(mDispatchReceiver, dispatchFilter);

		// TimeStampService announces a fresh time stamp; SyncReceiver unregisters itself then.
		mSyncReceiver = new SyncReceiver(this, mHandler);
		registerReceiver(mSyncReceiver, new IntentFilter("com.sohu.common.util.timestamp.action"));

		mPreloadSwitchReceiver = new PreloadSwitchReceiver(this);
		registerReceiver(mPreloadSwitchReceiver, new IntentFilter(
				"com.sohu.ltevideo.detail.PreloadDialog.switchtopreload"));
	}

	/**
	 * The editors' start picture (stored by listener/EditLoadingListener) replaces the default
	 * one during its period (yyyy-MM-dd HH:mm:ss). The editors' current picture is asked for
	 * and stored for the next start.
	 */
	final void initEditLoadingImageData() {
		Context context = getApplicationContext();
		DataProvider.getInstance().getDataWithContext(this, URLFactory.getEditLoadingUrl(),
				new EditLoadingListener(context), 0);
		String url = SettingsSharedpreferenceTools.getSharedStringData(context,
				"edit_loading_image_url", "");
		if (url == null || "".equals(url.trim())) {
			return;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date begin = format.parse(SettingsSharedpreferenceTools.getSharedStringData(context,
					"edit_loading_image_begin_time", ""));
			Date end = format.parse(SettingsSharedpreferenceTools.getSharedStringData(context,
					"edit_loading_image_end_time", ""));
			long now = System.currentTimeMillis();
			if (now >= begin.getTime() && now <= end.getTime()) {
				DataProvider.getInstance().getImageWithContext(this, url, mLoadinigView, 1);
			}
		} catch (ParseException e) {
			// No valid period: the default picture stays.
		}
	}

	/**
	 * Asks for the start ad while the server's switch is on; LoadingAdvertListener or, after the
	 * server's time (at once when off), LoadingImageTimeoutRunnable ends the ad part of the start.
	 */
	final void initAdvertLoadingData() {
		boolean advertOn = AdvertisesSwitch.ADVERT_OPEN == 1;
		if (advertOn) {
			String posCode = mXlargeScreen ? "op_apad_1" : "op_aphone_1";
			String url = URLFactory.getAdvertUrl(URLFactory.ADVERT_OPEN, "", 0, "", "", "", 0)
					+ "&poscode=" + posCode + "&wt=" + LoggerUtil.getNetworkWebType();
			DataProvider.getInstance().getDataWithContext(this, url,
					new LoadingAdvertDataListener(new LoadingAdvertListener(this)), 18);
		}
		mHandler.postDelayed(new LoadingImageTimeoutRunnable(this),
				advertOn ? AdvertisesSwitch.OPEN_ADVERT_TIME : 0);
	}

	/**
	 * Partner builds of the whitelist ask for the disclaimer, fee partners show the monthly fee,
	 * each until confirmed; then (or else at once) the start goes on in afterDisclaimer.
	 */
	final void checkDisclaimer(String partnerNo) {
		if (IdWhitelist.isValidId(partnerNo)
				&& !ConfigurationSharedPreferences.getDisclaimer(getApplicationContext())) {
			showStartDialog(getDisclaimerDialog());
		} else if (FeeHelper.isContainsPartnerNo(partnerNo)
				&& !ConfigurationSharedPreferences.getShowFeeTips(getApplicationContext())) {
			showStartDialog(getFeeTipsDialog(partnerNo));
		} else {
			afterDisclaimer(0);
		}
	}

	private Dialog getDisclaimerDialog() {
		View view = getLayoutInflater().inflate(R.layout.no_prompt_dialog, null);
		// The disclaimer is confirmed each time until accepted, so "don't show again" is not offered.
		view.findViewById(R.id.no_prompt).setVisibility(View.GONE);
		return new AlertDialog.Builder(this).setTitle(R.string.friendly_prompt).setView(view)
				.setPositiveButton(R.string.ok, new ConfirmDisclaimerClickListener(this))
				.setNegativeButton(R.string.exit, new ExitDialogListener(this)).create();
	}

	private Dialog getFeeTipsDialog(String partnerNo) {
		String fee = "";
		for (String feeInfo : FeeHelper.mFeeInfoListForFee) {
			if (partnerNo.equals(FeeHelper.getFeeInfo(feeInfo, FeeHelper.mFeePartterNo))) {
				fee = FeeHelper.getFeeInfo(feeInfo, FeeHelper.mFeeMonth);
			}
		}
		String message = getString(R.string.tips_content1) + fee + getString(R.string.tips_content2)
				+ getString(R.string.tips_content3);
		return new AlertDialog.Builder(this).setTitle(R.string.friendly_prompt).setMessage(message)
				.setPositiveButton(R.string.ok, new ConfirmFeeTipsClickListener(this))
				.setNegativeButton(R.string.exit, new ExitDialogListener(this)).create();
	}

	/**
	 * A start dialog closes only through its buttons; back leaves the app.
	 */
	private void showStartDialog(Dialog dialog) {
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new BackKeyDismissListener(this));
		if (!isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * The start goes on: the incoming intent (after delay ms), then the home tab; the network
	 * dialogs and the update check.
	 */
	final void afterDisclaimer(int delay) {
		mHandler.postDelayed(new IntentResolveRunnable(this), delay);
		int netState = NetTools.checkNetState(getApplicationContext());
		if (netState == 0) {
			showNoNetworkDialog();
		} else if (netState == 3 || netState == 4) {
			// A Unicom card with free traffic ordered needs no 2G/3G tip.
			UnicomUtils.initUnicomTypeObservable(getApplicationContext(),
					new UnicomStateObserver(this));
		} else {
			checkUpdate();
		}
	}

	/**
	 * Without a network the user goes to the system settings, or leaves; with downloaded videos
	 * the downloads tab is offered instead of leaving.
	 */
	private void showNoNetworkDialog() {
		boolean hasDownloads = DownloadManager.getInstance().getCount() > 0;
		DialogTools.DialogOnClickListener listener = hasDownloads
				? new PreloadOrSettingsDialogListener(this)
				: new FinishOrSettingsDialogListener(this);
		String negative = getString(hasDownloads ? R.string.goin_preload : R.string.exit);
		showNetworkDialog(DialogTools.getMessageDialog(this, getString(R.string.tips),
				getString(R.string.network_unavlible), R.drawable.logo_icon,
				getString(R.string.settings), null, negative, listener,
				new BackKeyDismissListener(this)));
	}

	/**
	 * The 2G/3G tip, unless the user chose "don't remind me" for this network.
	 */
	private void showNetworkTipDialog() {
		currentNet_2g_or_3g = NetTools.network_current == 3 ? "network_tip_2g" : "network_tip_3g";
		if ("never".equals(SettingsSharedpreferenceTools.getSharedStringData(
				getApplicationContext(), currentNet_2g_or_3g, ""))) {
			checkUpdate();
			return;
		}
		mCheckBox = new CheckBox(this);
		mCheckBox.setText(R.string.no_remind);
		Dialog dialog = DialogTools.dialogCustom(this, getString(R.string.network_2g_3g),
				R.drawable.logo_icon, mCheckBox, getString(R.string.ok), null,
				getString(R.string.exit), new NetworkTipDialogListener(this));
		dialog.setOnKeyListener(new BackKeyDismissListener(this));
		showNetworkDialog(dialog);
	}

	private void showNetworkDialog(Dialog dialog) {
		if (mNetworkDialog != null && mNetworkDialog.isShowing()) {
			mNetworkDialog.dismiss();
		}
		mNetworkDialog = dialog;
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		if (!isFinishing()) {
			dialog.show();
		}
	}

	final void saveTipSetting(String key, String value) {
		SettingsSharedpreferenceTools.setSharedData(getApplicationContext(), key, value);
	}

	/**
	 * Result of the Unicom card check (UnicomStateObserver): a Unicom card asks for its free
	 * traffic order, any other card gets the 2G/3G tip.
	 */
	final void initUnicomFirstDialogShow(int state) {
		if (state == 0 && FreenetSharedPreferences.getMobileType(getApplicationContext()) == 101) {
			UnicomUtils.unicomGetPhoneNumberStartService(new UnicomListener(this),
					getApplicationContext());
		} else {
			showNetworkTipDialog();
		}
	}

	final void initUnicomFirstDialogShow(Object state) {
		initUnicomFirstDialogShow(state instanceof Integer ? ((Integer) state).intValue() : -1);
	}

	/**
	 * Result of the free traffic order check (UnicomListener): ordered means no data charges.
	 */
	final void unicomFreeFlowTipsShow(int state) {
		if (state == 103
				&& FreenetSharedPreferences.getOrderState(getApplicationContext()) == 1001) {
			ToastTools.getToast(this, getString(R.string.message_for_ordered_play_or_download)).show();
			checkUpdate();
		} else {
			showNetworkTipDialog();
		}
	}

	final void unicomFreeFlowTipsShow(Object state) {
		unicomFreeFlowTipsShow(state instanceof Integer ? ((Integer) state).intValue() : -1);
	}

	/**
	 * How the app was started: from the widget (logo or "more"), or otherwise.
	 */
	final void statStartUp() {
		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("widget_launch_app")) {
			ActionLogUtil.sendWidgetActionLog(intent.getIntExtra("widget_user_action_id", -1),
					intent.getStringExtra("widget_launch_app"));
		}
		Statistics.startRecord_GA(this, getString(R.string.app_name),
				AppVersionHelper.getAppVersion(this));
	}

	/**
	 * An entry past the launcher (widget, float window, other apps) has not started the app's
	 * services nor registered the active user: that happens here.
	 */
	final void regPVOrActiveUser() {
		if (!SohuApplication.appLaunchFlag) {
			SohuApplication.appLaunchFlag = true;
			SohuApplication.initServices();
		}
	}

	/**
	 * Last step of the start: a first run goes on in the newbie guide, which ends in
	 * updateWhenNewbieGuide.
	 */
	final void resume() {
		Context context = getApplicationContext();
		boolean guideSeen = SettingsSharedpreferenceTools.isContainData(context, "isnewbie_v3.0.")
				&& SettingsSharedpreferenceTools.getSharedIntData(context, "isnewbie_v3.0.") == 0;
		if (!guideSeen && !isGuideStarted) {
			isGuideStarted = true;
			GuideStateObservable.getInstance().addObserver(this);
			startActivity(new Intent(this, FirstNewbieGuideActivity.class));
		}
	}

	/**
	 * Opens the tab of view (the chosen one when view is null) once the start picture is done:
	 * the start ad is settled (view null, with its picture shown for its time) and the intent
	 * chose a tab. Later calls just open the tab.
	 */
	final void displayView(View view) {
		if (view == null) {
			showLoadingAdvert();
		} else if (view == mHomePageBtn && isGoOtherActivity) {
			// The intent's own tab is already chosen (and opened, or opened by the ad part).
			isGoOtherActivity = false;
			return;
		} else {
			currentPerformClickView = view;
		}
		if (!isLoadingImageDone || currentPerformClickView == null) {
			return;
		}
		if (mLoadinigView.getVisibility() != View.VISIBLE) {
			if (view != null) {
				currentPerformClickView.performClick();
			}
		} else if (!isLoadingViewHidePosted) {
			isLoadingViewHidePosted = true;
			long delay = Math.max(0, mLoadingAdvertUntil - SystemClock.uptimeMillis());
			mHandler.postDelayed(new LoadingViewHideRunnable(this, mMainLayout), delay);
		}
	}

	private void showLoadingAdvert() {
		if (mLoadingImageUrl == null || "".equals(mLoadingImageUrl.trim())) {
			return;
		}
		// The view's tag keeps a late editors' picture from replacing the advert's.
		mLoadinigView.setTag(mLoadingImageUrl);
		DataProvider.getInstance().getImageWithContext(this, mLoadingImageUrl, mLoadinigView, 2);
		mLoadingAdvertUntil = SystemClock.uptimeMillis() + mDelayTime;
		ActionLogUtil.sendLoadingImageLog(mLoadingImageUrl);
		if (mAdvert != null) {
			new AdvertSendReportHelper(getApplicationContext()).sendPingbackToSohu(
					URLFactory.ADVERT_OPEN, mAdvert.getPinbackUrl());
		}
	}

	/**
	 * A tab is opened: the frame shows the pages and the tabs instead of the start picture.
	 */
	final void changeViewWithFrameLayout() {
		if (mMainLayout.getVisibility() != View.VISIBLE) {
			mMainLayout.setVisibility(View.VISIBLE);
		}
		if (mLoadinigView.getVisibility() == View.VISIBLE) {
			mLoadinigView.setVisibility(View.GONE);
			mLoadinigView.setImageBitmap(null);
		}
	}

	final void setButtonStatus(View view) {
		currentButton = view;
		currentPerformClickView = view;
		mHomePageBtn.setSelected(view == mHomePageBtn);
		mCategoryBtn.setSelected(view == mCategoryBtn);
		mLiveBtn.setSelected(view == mLiveBtn);
		mPreloadBtn.setSelected(view == mPreloadBtn);
		mMoreBtn.setSelected(view == mMoreBtn);
	}

	public void showNavigationTab() {
		mFootbar.setVisibility(View.VISIBLE);
	}

	public void hideNavigationTab() {
		mFootbar.setVisibility(View.GONE);
	}

	/**
	 * Home page "more" of a channel topic: the channel tab with that channel.
	 */
	@Override
	public void switchToChannelActivity(int cateCode, String cateName, String channelUrl) {
		switchView(this, CategoryActivity.class, mActivityContainer, cateCode);
		setButtonStatus(mCategoryBtn);
	}

	/**
	 * Hands an incoming intent (notification, widget, other apps) to PushIntentDispatcher.
	 */
	final void resolveIntent(Intent intent) {
		PushIntentDispatcher.dispatch(this, intent);
	}

	/**
	 * A download notification: the downloads tab instead of home.
	 */
	public void goPreloadByNotification() {
		isGoOtherActivity = true;
		displayView(mPreloadBtn);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// Until the start has opened a tab, IntentResolveRunnable reads the intent.
		if (currentButton == null) {
			return;
		}
		isGoOtherActivity = false;
		resolveIntent(intent);
		if (intent.hasExtra("widget_launch_app")) {
			statStartUp();
			mHandler.postDelayed(new DelayedHomeDisplayRunnable(this), 1000);
		}
	}

	final void handleMessageFromHandler(Message msg) {
		switch (msg.what) {
		case MSG_SUBSCRIBE_COUNT_NO_DATA:
			// Asked again at the next time stamp.
			isRequestSubscribeCount = false;
			break;
		case MSG_SUBSCRIBE_COUNT_DATA_READY:
			SubscribeUpdateAlertAttachment attachment = (SubscribeUpdateAlertAttachment) msg.obj;
			int count = attachment.getStatus() == 0 ? attachment.getTotal() : 0;
			if (count > 0) {
				mSubscribeCountView.setText(String.valueOf(count));
				mSubscribeCountView.setVisibility(View.VISIBLE);
			} else {
				mSubscribeCountView.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Asks for the number of the user's subscriptions with new episodes; the answer comes to
	 * handler as MSG_SUBSCRIBE_COUNT_NO_DATA or MSG_SUBSCRIBE_COUNT_DATA_READY.
	 */
	static void getUserSubscribeCount(SohuUser user, String createdAt, Handler handler,
			Context context) {
		isRequestSubscribeCount = true;
		String ts = "&ts=" + createdAt + "&verify=" + TimeStampService.getVerifyCode(context);
		String url = URLFactory.getCheckUpdateSubscribeUrl(user.getPassport(), ts);
		DataProvider.getInstance().getUserCenterDataWithContext(context, url,
				new MessageDataListener(handler, MSG_SUBSCRIBE_COUNT_NO_DATA,
						MSG_SUBSCRIBE_COUNT_DATA_READY),
				new SubscribeAlertTypeToken().getType(), false);
	}

	// ---------------------------------------------------------------- observers

	@Override
	public void update(Observable observable, Object data) {
		if (observable != null) {
			runOnUiThread(new ObservableUpdateRunnable(this, observable, data));
		}
	}

	/**
	 * A user logged in: the subscriptions made on this device move to the account.
	 */
	final void updateWhenDatabase(Object data) {
		if ("SohuUserAccessUpdate".equals(data)) {
			SohuUserAccess.queryCurrentLoginUser(new SubscribeQueryListener(this));
		}
	}

	/**
	 * The newbie guide ended: left with its exit dialog, the app goes too; seen to the end,
	 * the push (and with it the subscription service) starts.
	 */
	final void updateWhenNewbieGuide(Object data) {
		if ("guide_exit".equals(data)) {
			GuideStateObservable.getInstance().deleteObserver(this);
			finish();
		} else if ("guide_over".equals(data)) {
			GuideStateObservable.getInstance().deleteObserver(this);
			if (!SohuApplication.pushBroadcastSent) {
				SohuApplication.sendPushOnBroadcast(getApplicationContext());
			}
		}
	}

	/**
	 * Moving onto 2G/3G while running brings the 2G/3G tip.
	 */
	final void updateWhenNetwork(Object data) {
		if (!(data instanceof Integer)) {
			return;
		}
		int netState = ((Integer) data).intValue();
		if ((netState == 3 || netState == 4) && currentButton != null
				&& (mNetworkDialog == null || !mNetworkDialog.isShowing())) {
			showNetworkTipDialog();
		}
	}

	// ---------------------------------------------------------------- update

	final void checkUpdate() {
		VersionChecker.getInstance().addObserver(this);
		VersionChecker.getInstance().checkVersion(getApplicationContext());
	}

	/**
	 * The version check: an optional update is asked for on mobile data and downloaded in the
	 * background otherwise; a forced one is always asked for.
	 */
	final void updateWhenUpdateApkCheck(Object data) {
		if (!(data instanceof DataHolder) || ((DataHolder) data).mParsedObject == null) {
			return;
		}
		mVersion = (Version) ((DataHolder) data).mParsedObject;
		Integer upgrade = mVersion.getUpgrade();
		if (upgrade == null) {
			return;
		}
		if (upgrade.intValue() == 1) {
			if (isManual || NetTools.network_current == 3 || NetTools.network_current == 4) {
				changeCurrentUpdateStatus(CHECK_UPDATE_OPTION);
			} else {
				openUpdateService(mVersion, true);
			}
		} else if (upgrade.intValue() == 2) {
			changeCurrentUpdateStatus(CHECK_UPDATE_FORCE);
		}
	}

	/**
	 * The background download: finished (install dialog), or a problem (toast).
	 */
	final void updateWhenUpdateApk(Object data) {
		if (data instanceof VersionInfo) {
			updateApkInfo = (VersionInfo) data;
			if (updateApkInfo.version != null) {
				mVersion = updateApkInfo.version;
			}
			changeCurrentUpdateStatus(DOWNLOAD_UPDATE_FINISH);
		} else if (data instanceof String) {
			Map<String, Integer> messages = new HashMap<String, Integer>();
			messages.put("3G2G_problem", R.string.check_update_2g3g);
			messages.put("net_problem", R.string.net_problem);
			messages.put("sdcard_problem", R.string.net_problem);
			Integer message = messages.get((String) data);
			if (message != null) {
				ToastTools.getToast(this, getString(message)).show();
			}
		}
	}

	private void changeCurrentUpdateStatus(int status) {
		currentUpdateStatus = status;
		if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
			mUpdateDialog.dismiss();
		}
		String ok = getString(R.string.ok);
		String cancel = getString(status == CHECK_UPDATE_FORCE ? R.string.exit
				: R.string.check_update_cancel);
		mUpdateDialog = DialogTools.getMessageDialog(this, getString(R.string.check_update_title),
				getUpdateMessage(status), ok, null, cancel, new UpdateDialogListener(this));
		if (status == CHECK_UPDATE_FORCE) {
			mUpdateDialog.setCancelable(false);
			mUpdateDialog.setCanceledOnTouchOutside(false);
		}
		if (!isFinishing()) {
			mUpdateDialog.show();
		}
	}

	private String getUpdateMessage(int status) {
		String tip = mVersion.getUpdatetip();
		boolean hasTip = tip != null && !"".equals(tip.trim());
		if (status == CHECK_UPDATE_OPTION) {
			return hasTip ? tip : getString(R.string.check_update_need_option);
		}
		if (status == CHECK_UPDATE_FORCE) {
			return (hasTip ? tip : getString(R.string.check_update_need_option))
					+ getString(R.string.update_apk_force_description);
		}
		if (hasTip && !isManual) {
			return tip;
		}
		String latestver = mVersion.getLatestver();
		boolean hasVer = latestver != null && !"".equals(latestver.trim());
		return String.format(getString(R.string.install_update_apk_or_not),
				hasVer ? "V" + latestver : getString(R.string.new_version));
	}

	/**
	 * The package of version was downloaded before, is complete and not installed yet.
	 */
	final boolean isAPKDownloaded(Version version) {
		if (version == null) {
			return false;
		}
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		String apkVersion = preferences.getString("apk_version", "null");
		String apkPath = getApkPath(version);
		return !"null".equals(apkVersion)
				&& !apkVersion.equals(AppVersionHelper.getAppVersion(this))
				&& apkVersion.equals(version.getLatestver())
				&& new File(apkPath).exists()
				&& "1".equals(preferences.getString("apk_download_state", "-1"))
				&& UpdateApkTask.parseNotInstalledPackage(apkPath);
	}

	/**
	 * Where the update service saves the package of version: the storage path, or the cache
	 * dir's update folder without external storage.
	 */
	final String getApkPath(Version version) {
		String folderPath = StoragePathHelper.getInstance(getApplicationContext()).getPath();
		String cacheDir = UpdateApkTask.getCacheDir(this);
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& cacheDir != null && !"".equals(cacheDir.trim())) {
			folderPath = cacheDir + "/update";
		}
		String url = version.getUpdateurl();
		String fileName = url != null && !"".equals(url.trim())
				? url.substring(url.lastIndexOf("/") + 1) : "sohuvideo.apk";
		return folderPath + File.separator + fileName;
	}

	/**
	 * Starts the update download (UpdateBroadCastReceiver); its end comes back through
	 * KeyedObservable, its problems too unless it runs silently (staticUpdate).
	 */
	final void openUpdateService(Version version, boolean staticUpdate) {
		if (!staticUpdate) {
			KeyedObservable.forKey("problem").addObserver(this);
		}
		KeyedObservable.forKey("apk_download_finish").addObserver(this);
		Intent intent = new Intent("com.sohu.ltevideo.apk.update");
		intent.putExtra("subservice", "com.sohu.ltevideo.service.start.subservice");
		intent.putExtra("version", version);
		intent.putExtra("staticUpdate", staticUpdate);
		sendBroadcast(intent);
	}

	/**
	 * The update was put off: a downloaded package stays installable from a notification
	 * (pushId -1 and apkPath null: the download's own).
	 */
	final void showNotification(int pushId, String apkPath) {
		currentUpdateStatus = CHECK_UPDATE_NORMAL;
		if (updateApkInfo == null || updateApkInfo.version == null) {
			return;
		}
		new ApkInstallNotification(this, apkPath != null ? apkPath : updateApkInfo.versionName,
				updateApkInfo.version.getLatestver(), updateApkInfo.fromPush,
				pushId != -1 ? pushId : updateApkInfo.pushId).showNotification("down_apk", 1);
	}

	// ---------------------------------------------------------------- exit

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Running downloads or uploads are stopped, left running or kept (cancel); otherwise a plain
	 * confirmation.
	 */
	private void showExitDialog() {
		if (mExitDialog != null && mExitDialog.isShowing()) {
			return;
		}
		DownloadManager downloadManager = DownloadManager.getInstance();
		TaskManager uploadManager = TaskManager.getInstance("video_upload");
		boolean hasTasks = (downloadManager.getCount() > 0 && downloadManager.isDownloading())
				|| (uploadManager.taskCount() > 0
						&& uploadManager.hasTaskWithState(TaskState.RUNNING.toString()));
		if (hasTasks) {
			String message = "347".equals(AppConstants.getInstance().mPartnerNo)
					? getString(R.string.exit_when_downloading)
					: getString(R.string.exit_when_downloading_or_uploading);
			mExitDialog = DialogTools.dialogCustom(this, message, R.drawable.logo_icon, null,
					getString(R.string.exit), getString(R.string.cancel),
					getString(R.string.run_in_background), new DeleteOrUploadDialogListener(this));
		} else {
			mExitDialog = DialogTools.dialogCustom(this, getString(R.string.confirm_exit),
					R.drawable.logo_icon, null, getString(R.string.ok), null,
					getString(R.string.cancel), new ConfirmExitDialogListener(this));
		}
		if (!isFinishing()) {
			mExitDialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		mHandler.removeCallbacksAndMessages(null);
		unregister(mDispatchReceiver);
		unregister(mSyncReceiver);
		unregister(mPreloadSwitchReceiver);
		EventCenter.getInstance().deleteObserver(this);
		NewNetworkInfoObservable.getInstance().deleteObserver(this);
		GuideStateObservable.getInstance().deleteObserver(this);
		VersionChecker.getInstance().deleteObserver(this);
		KeyedObservable.forKey("problem").deleteObserver(this);
		KeyedObservable.forKey("apk_download_finish").deleteObserver(this);
		SohuApplication.appRunning = false;
		super.onDestroy();
	}

	private void unregister(android.content.BroadcastReceiver receiver) {
		if (receiver == null) {
			return;
		}
		try {
			unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			// SyncReceiver unregisters itself after its broadcast.
		}
	}
}
