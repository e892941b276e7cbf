/*
 * Sets up process-wide services when the app process starts, but does the full setup only in the
 * process named "com.sohu.ltevideo"; other processes stop after the traffic flush, flag reset and
 * device info. The main process registers connectivity and date-change receivers, hands the
 * application context to the helper singletons, and opens the database. It then mirrors
 * test-address preference flags when the bundled properties allow it, starts a background download
 * scan, and configures the image loader. Finally it starts a handler loop in which message 1
 * fetches offline data and reposts itself a day later. Static flags and appContext are shared with
 * other classes; initServices reads appContext, so it must run after onCreate.
 */
package com.sohu.ltevideo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;

import cn.com.admaster.mobile.tracking.api.Countly;

import com.sohu.app.AppContext;
import com.sohu.app.DataProvider;
import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.appHelper.netHelper.NewNetworkInfoObservable;
import com.sohu.app.appHelper.properties.PropertiesHelper;
import com.sohu.app.constants.AppConstants;
import com.sohu.app.constants.DeviceConstants;
import com.sohu.app.constants.url.DomainsConfigListener;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.core.webimage.ImageLoader;
import com.sohu.app.core.webimage.ImageLoaderConfiguration;
import com.sohu.app.database.DatabaseAccess;
import com.sohu.app.database.impl.VideoDownloadAccess;
import com.sohu.app.flows.VideoPlayFlow;
import com.sohu.app.mobile.MobileApplication;
import com.sohu.app.mobile.behavior.SDcardStatusObservable;
import com.sohu.app.mobile.listener.SettingSharePreferenceChangeListener;
import com.sohu.app.mobile.utils.UserUtil;
import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.app.statistics.NetStateObserver;
import com.sohu.common.db.config.DatabaseFolder;
import com.sohu.common.task2.TaskManager;
import com.sohu.common.util.ServerControlSwitchLoader;
import com.sohu.common.util.TimeStampService;
import com.sohu.ltevideo.download.DownloadManager;
import com.sohu.ltevideo.filter.IdWhitelist;
import com.sohu.ltevideo.floatwindow2.QaLogDialog;
import com.sohu.ltevideo.freenet.UnicomUtils;
import com.sohu.ltevideo.listener.OfflineDataListener;
import com.sohu.ltevideo.receiver.NetWorkBroadCastReceiver;
import com.sohu.ltevideo.traffic.DateChangedReceiver;
import com.sohu.ltevideo.traffic.RecordTrafficDataService;
import com.sohu.ltevideo.traffic.TrafficMonitor;
import com.sohu.ltevideo.utils.UserLoginManager;

/**
 * 程序级的application类
 */
public class SohuApplication extends MobileApplication {

	public  static boolean pushEnabled = false;
	/**
	 * Set only by sendPushOnBroadcast after a broadcast actually goes out; initServices checks it
	 * so repeated calls do not send the push-on broadcast again.
	 */
	public static boolean pushBroadcastSent = false;
	
	public static boolean appLaunchFlag = false;
	/**
	 * Assigned in onCreate before the process check, so it is set in every process; initServices
	 * hands it to each service it starts and would pass null if called before onCreate.
	 */
	private static Context appContext = null;
	
	/**
	 * Cleared in onTerminate.
	 */
	public static boolean appRunning = false;

	public static boolean sessionFlag = false;

	/**
	 * Receivers and the domains listener are kept as fields so the same instances can be passed to
	 * the unregister calls in onTerminate.
	 */
	private final NetWorkBroadCastReceiver networkReceiver = new NetWorkBroadCastReceiver();
	private final DomainsConfigListener domainsConfigListener = new DomainsConfigListener();
	private final DateChangedReceiver dateChangedReceiver = new DateChangedReceiver();
	
	/**
	 * handleMessage below maps message 1 to toLoadOfflineData, which reschedules the same message,
	 * forming the daily loop.
	 */
	private Handler handler = new AppMessageHandler(this);

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs before the process-name check, so even secondary processes get appContext, the
		// traffic flush and device info.
		appContext = this.getApplicationContext();
		TrafficMonitor.flushTotal(getApplicationContext());
		// 重置联通类型初始化标志
		UnicomUtils.setInitUnicomTypeObservableIsInit(false);
		// 获取设备信息
		DeviceConstants.initInstance(getApplicationContext());
		// 非主进程直接返回
		String processname = getCurProcessName(this);
		// A null process name also fails this equals call and returns early.
		if (!"com.sohu.ltevideo".equals(processname)) {
			return;
		}

		// 初始化应用上下文
		AppContext.initInstance(getApplicationContext());
		// 借用整数资源来判断屏幕
		mScreenSize = getResources().getInteger(R.integer.screen_size);

		String platform = PropertiesHelper.getValueA("/assets/common.properties", "platform");
		AppConstants.getInstance().setmPlatform(platform);
		
		// 注册网络变化receiver
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, filter);

		// 注册时间变化receiver
		IntentFilter dateFilter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
		registerReceiver(dateChangedReceiver, dateFilter);
		
		// 初始化网络工具类
		NetTools.initApplicationContext(getApplicationContext());

		// 初始化参数配置中心
		ConfigurationSharedPreferences.setContext(getApplicationContext());

		// 初始化任务分发器
		TaskManager.setAppContext(getApplicationContext());

		// 下载管理
		DownloadManager.getInstance().setContext(getApplicationContext());

		// 设置数据库文件目录并初始化数据库
		DatabaseFolder.setDbDirectory(getFilesDir() + "/databases/");
		// The database directory must be set on the line above before initDB runs; the listener
		// receives this application.
		DatabaseAccess.initDB(new DbExecResultListener(this));

		// 初始化登录信息
		UserLoginManager userLogin = new UserLoginManager(getApplicationContext());
		userLogin.updateLoginState();

		SettingsSharedpreferenceTools.registerOnSharedPreferenceChangeListener(
				this, new SettingSharePreferenceChangeListener(this));

		// The whole test-address block runs only when the property value is exactly "true"; null
		// or any other value skips it.
		String result = PropertiesHelper.getValueA("/assets/domaincontrol.properties",
				PropertiesHelper.VIEWADDRESS);
		if (result != null && result.equals("true")) {
			SettingsSharedpreferenceTools.registerOnSharedPreferenceChangeListener(this,
					domainsConfigListener);
			// Each test-address flag is rewritten with its currently stored value, except advert
			// and category, which are forced to false here.
			SettingsSharedpreferenceTools.setSharedData(this, "push_testaddress", 
					SettingsSharedpreferenceTools.getSharedBooleanData(this, "push_testaddress"));
			SettingsSharedpreferenceTools.setSharedData(this, "subscibe_testaddress", 
					SettingsSharedpreferenceTools.getSharedBooleanData(this, "subscibe_testaddress"));
			SettingsSharedpreferenceTools.setSharedData(this, "upgrade_testaddress", 
					SettingsSharedpreferenceTools.getSharedBooleanData(this, "upgrade_testaddress"));
			SettingsSharedpreferenceTools.setSharedData(this, "live_testaddress", 
					SettingsSharedpreferenceTools.getSharedBooleanData(this, "live_testaddress"));
			SettingsSharedpreferenceTools.setSharedData(this, "search_testaddress", 
					SettingsSharedpreferenceTools.getSharedBooleanData(this, "search_testaddress"));
			SettingsSharedpreferenceTools.setSharedData(this, "home_testaddress", 
					SettingsSharedpreferenceTools.getSharedBooleanData(this, "home_testaddress"));
			SettingsSharedpreferenceTools.setSharedData(this, "advert_testaddress", 
					false);
			SettingsSharedpreferenceTools.setSharedData(this, "category_testaddress", 
					false);
			SettingsSharedpreferenceTools.setSharedData(this, "server_control_testaddress", 
					SettingsSharedpreferenceTools.getSharedBooleanData(this, "server_control_testaddress"));
			SettingsSharedpreferenceTools.setSharedData(this, "interface_switch_testaddress", 
					SettingsSharedpreferenceTools.getSharedBooleanData(this, "interface_switch_testaddress"));
			SettingsSharedpreferenceTools.setSharedData(this, "m3u8_testaddress", 
					SettingsSharedpreferenceTools.getSharedBooleanData(this, "m3u8_testaddress"));
			SettingsSharedpreferenceTools.setSharedData(this, "log_dialog_switcher", 
					SettingsSharedpreferenceTools.getSharedBooleanData(this, "log_dialog_switcher"));
			SettingsSharedpreferenceTools.setSharedData(this, "offline_data_address", 
					SettingsSharedpreferenceTools.getSharedBooleanData(this, "offline_data_address"));
			
			result = PropertiesHelper.getValueA("/assets/domaincontrol.properties",
					PropertiesHelper.TESTADDRESS);
			
			if(result != null){
				// Runs once: after INIT_APP_FLAG is stored as true, later starts keep whatever
				// per-address choices were saved. For example, a property value of "false" turns
				// every address flag off, while "true" or any other non-null text turns them on;
				// log_dialog_switcher is always set to false.
				if(!SettingsSharedpreferenceTools.getSharedBooleanData(this, SettingsSharedpreferenceTools.INIT_APP_FLAG)){
					boolean flag = !result.equals("false");
					SettingsSharedpreferenceTools.setSharedData(this, "push_testaddress", flag);
					SettingsSharedpreferenceTools.setSharedData(this, "subscibe_testaddress", flag);
					SettingsSharedpreferenceTools.setSharedData(this, "upgrade_testaddress", flag);
					SettingsSharedpreferenceTools.setSharedData(this, "live_testaddress", flag);
					SettingsSharedpreferenceTools.setSharedData(this, "search_testaddress", flag);
					SettingsSharedpreferenceTools.setSharedData(this, "advert_testaddress", flag);
					SettingsSharedpreferenceTools.setSharedData(this, "server_control_testaddress", flag);
					SettingsSharedpreferenceTools.setSharedData(this, "interface_switch_testaddress", flag);
					SettingsSharedpreferenceTools.setSharedData(this, "m3u8_testaddress", flag);
					SettingsSharedpreferenceTools.setSharedData(this, "log_dialog_switcher", false);
					SettingsSharedpreferenceTools.setSharedData(this, "home_testaddress", flag);
					SettingsSharedpreferenceTools.setSharedData(this, "category_testaddress", flag);
					
					SettingsSharedpreferenceTools.setSharedData(this, SettingsSharedpreferenceTools.INIT_APP_FLAG, true);
				}
			}
			
		}
		
		// 设置手机float窗口显示开关
		boolean flag = SettingsSharedpreferenceTools.getSharedBooleanData(this, "open_float_window", false);
		// Reads with a default of false and writes it back, so the key exists from the first start
		// on.
		SettingsSharedpreferenceTools.setSharedData(getApplicationContext(), "open_float_window", flag);
		// The home page offers "continue watching" once per start of the app, then clears this.
		SettingsSharedpreferenceTools.setSharedData(this, SettingsSharedpreferenceTools.SETTING_PREFERENCE_FIRST_DISPLAY_AFTER_START_APP, true);
		
		int maxInstalls = 0;
		// 不在白名单中或已同意免责声明时读取新手标志（结果未使用）
		if (!IdWhitelist.isValidId(AppConstants.getInstance().mPartnerNo)
				|| ConfigurationSharedPreferences.getDisclaimer(getApplicationContext())) {
			Context context = this.getApplicationContext();
			if (context != null) {
				if (SettingsSharedpreferenceTools.isContainData(context, "isnewbie_v3.0.")) {
					maxInstalls = SettingsSharedpreferenceTools.getSharedIntData(context,
							"isnewbie_v3.0.");
				} else {
					maxInstalls = -1;
				}
			} else {
				maxInstalls = -1;
			}
		}

		// 后台扫描下载数据
		Thread thread = new Thread(new VideoDownloadScanTask(this));
		// The download scan runs off the main thread so startup is not blocked by the table scan.
		thread.start();
		
		//启动监听sdcard广播
		SDcardStatusObservable.getInstance().startCheck(getApplicationContext());
		
		AppConstants.isLTEVersion();
		
		// 设置VideoPlayFlow通知监听器
		VideoPlayFlow.getInstance().setOnNotifyListener(QaLogDialog.getInstance());

		// 初始化ImageLoader
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.
				Builder(this).discCacheFileCount(512).
				memoryCacheSize(1024*1024).
				threadPoolSize(3)
				.build();
		// The loader keeps up to 512 disk-cache files, a 1,048,576-byte (1024*1024) memory cache
		// and 3 worker threads.
		ImageLoader.getInstance().init(config);

		// 拉取离线数据，之后每天一次
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onLowMemory() {
		// Secondary processes return before the loader is initialized, so the memory cache is
		// cleared only when init has happened.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().clearMemoryCache();
		}
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		unregisterReceiver(networkReceiver);
		unregisterReceiver(dateChangedReceiver);
		NewNetworkInfoObservable.getInstance().deleteObservers();
		SettingsSharedpreferenceTools.unregisterOnSharedPreferenceChangeListener(this,
				domainsConfigListener);
		// Dropping pending message 1 stops the daily offline-data loop.
		handler.removeMessages(1);
		appRunning = false;
		// Traffic is recorded with the network state last seen by the connectivity receiver,
		// before its service is stopped.
		TrafficMonitor.startRecord(getApplicationContext(), NetWorkBroadCastReceiver.currentNetStaus);
		stopService(new Intent(getApplicationContext(), RecordTrafficDataService.class));
		super.onTerminate();
	}

	/**
	 * 网络线程拉取离线数据
	 */
	private void toLoadOfflineData() {
		// Only Wi-Fi or 4G trigger a request; on other networks the fetch is skipped but the next
		// attempt is still scheduled 86400000 ms (24×60×60×1000, one day) later.
		if (NetTools.isWifi() || NetTools.is4G()) {
			String posCode;
			// 平板
			if (4 == mScreenSize) {
				// A screen_size resource value of 4 selects the tablet codes; a phone yields
				// "...&poscode=oad|pad|op_aphone_1|ba_aphone_1".
				posCode = "op_apad_1|ba_apad_1";
			}
			// 手机
			else {
				posCode = "op_aphone_1|ba_aphone_1";
			}

			String url = URLFactory.getOffLineDataUrl() + "&poscode="
					+ "oad|pad|" + posCode;
			// OfflineDataListener receives the response.
			DataProvider.getInstance().getDataWithContext(this, url, new OfflineDataListener(),
					18);
		}
		// 每天拉取一次离线数据
		handler.sendEmptyMessageDelayed(1, 86400000L);
	}

	/**
	 * The download table is ready (scanned at startup): load its records into the download manager.
	 */
	public static void markDbExecuted() {
		loadDownloadVideoFileIntoCacheDB();
	}

	/**
	 * 按下载完成状态查询下载记录
	 */
	static void loadDownloadVideoFileIntoCacheDB() {
		// Two queries are issued back to back: records with finish state 0 go to the load listener
		// and records with state 1 to the remove listener.
		VideoDownloadAccess.getCursorByDonwloadFinishState(0,
				new VideoDownloadLoadListener());
		VideoDownloadAccess.getCursorByDonwloadFinishState(1,
				new VideoDownloadRemoveListener());
	}

	/**
	 * 处理离线数据拉取消息
	 */
	protected final void handleMessage(Message msg) {
		// Message codes other than 1 are ignored.
		switch (msg.what) {
		case 1:
			toLoadOfflineData();
			break;
		default:
			break;
		}
	}

	//设置推送状态
	public static void setPushEnabled(boolean pushEnabled) {
		SohuApplication.pushEnabled = pushEnabled;
	}
	
	public static void sendPushOnBroadcast(Context mContext) {
		// With a null context nothing is sent and pushBroadcastSent stays false, so a later call
		// with a context can still send.
		if (mContext != null) {
			Intent intent = new Intent();
			intent.setAction("com.sohu.ltevideo.service.push.on");
			mContext.sendBroadcast(intent);
			pushBroadcastSent = true;
		}
	}
	
	public static void initServices() {
		// Observers and services all receive the static appContext captured in onCreate.
		NewNetworkInfoObservable.getInstance().addObserver(NetStateObserver.getInstance(appContext));
		NetTools.initApplicationContext(appContext);
		UserUtil.initUserIpLimit(appContext);
		UserUtil.initBDStat(appContext);
		TimeStampService.startWithBroadcast(appContext);
		ServerControlSwitchLoader.requestServerControlSwitch(appContext);
		int maxInstalls = 0;
		// Any exception from the tracker init is ignored so the remaining steps still run.
		try {
			Countly.sharedInstance().init(appContext);
		} catch (Exception e) {
		}
		// The newbie value is -1 when the key is missing or the context is null. The push-on
		// broadcast goes out only when the stored value is exactly 0 and none has been sent: a
		// stored 0 sends it, while a stored 2 or a missing key does not.
		if (appContext != null) {
			if (SettingsSharedpreferenceTools.isContainData(appContext, "isnewbie_v3.0.")) {
				maxInstalls = SettingsSharedpreferenceTools.getSharedIntData(appContext,
						"isnewbie_v3.0.");
			} else {
				maxInstalls = -1;
			}
		} else {
			maxInstalls = -1;
		}
		// 新手标志为0且尚未发送时开启推送
		if (maxInstalls == 0 && !pushBroadcastSent) {
			sendPushOnBroadcast(appContext);
		}
	}
}
