package com.sohu.app.ads.sdk.core;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.sohu.app.ads.sdk.event.AdsLoadedErrorImpl;
import com.sohu.app.ads.sdk.event.LoadedEventImpl;
import com.sohu.app.ads.sdk.exception.CrashHandler;
import com.sohu.app.ads.sdk.exception.SdkException;
import com.sohu.app.ads.sdk.iterface.IAdErrorEventListener;
import com.sohu.app.ads.sdk.iterface.IAdsLoadedListener;
import com.sohu.app.ads.sdk.iterface.ILoader;
import com.sohu.app.ads.sdk.iterface.INetCallback;
import com.sohu.app.ads.sdk.iterface.PopWindowCallback;
import com.sohu.app.ads.sdk.iterface.TaskService;
import com.sohu.app.ads.sdk.log.CrashReporter;
import com.sohu.app.ads.sdk.model.Tracker;
import com.sohu.app.ads.sdk.model.VastAd;
import com.sohu.app.ads.sdk.model.emu.ErrorType;
import com.sohu.app.ads.sdk.model.emu.ExposeMethod;
import com.sohu.app.ads.sdk.model.emu.ExposeType;
import com.sohu.app.ads.sdk.net.AdListTask;
import com.sohu.app.ads.sdk.net.AsyncAdRequester;
import com.sohu.app.ads.sdk.tracking.QualityManager;
import com.sohu.app.ads.sdk.tracking.UploadManager;
import com.sohu.app.ads.sdk.util.ConfigUtil;
import com.sohu.app.ads.sdk.util.StringUtils;

import java.util.ArrayList;
import java.util.Timer;

/**
 * The SDK's loader: requests pre-roll, pause and start-picture adverts, and hands offline advert
 * downloads to TaskService. The online and offline switches (see SwitchLoader) decide what runs.
 */
public final class AdManager implements ILoader, INetCallback {
	/** Delay (ms) before an offline task is broadcast, so TaskService is listening. */
	private static final long OFFLINE_TASK_DELAY = 1000;
	private static final String LOAD_ERROR = "\u4ece\u7f51\u7edc\u4e0a\u83b7\u53d6\u5e7f\u544a\u6570\u636e\u5931\u8d25";

	private static Timer timer;

	final Context context;
	IAdsLoadedListener adsLoadedListener;
	IAdErrorEventListener adErrorListener;
	private AdListTask adListTask;
	private AdsHolder adsHolder;

	public AdManager(Context context) throws SdkException {
		if (context == null) {
			throw new SdkException("context is null");
		}
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (!ConfigUtil.isInitialized()) {
			ConfigUtil.setContext(this.context);
		}
		StringUtils.init(this.context);
		UploadManager.getInstance().init(this.context);
		CrashHandler.getInstance().init(this.context);
		CrashReporter.uploadSavedError(this.context);
		this.context.startService(new Intent(this.context, TaskService.class));
	}

	@Override
	public void setDeviceType(int deviceType) {
		ConfigUtil.putValue("device", deviceType);
	}

	@Override
	public void addAdsLoadedListener(IAdsLoadedListener listener) {
		adsLoadedListener = listener;
	}

	@Override
	public void addAdErrorListener(IAdErrorEventListener listener) {
		adErrorListener = listener;
	}

	@Override
	public void requestAds(String url, String query) {
		if (!ConfigUtil.isSwitchOn("OnlineOad")) {
			notifyError();
			return;
		}
		QualityManager.reset();
		QualityManager.setStartTime(System.currentTimeMillis());
		adListTask = new AdListTask(this);
		adListTask.execute(url, query);
	}

	/**
	 * The pre-roll list requested by requestAds: an IManager for it goes to the loaded listener, or
	 * an error to the error listener.
	 */
	@Override
	public void netCallback(int requestType, Object result) {
		adListTask = null;
		QualityManager.setRequestDataTimeout(true);
		ArrayList<VastAd> ads = (ArrayList<VastAd>) result;
		if (ads == null || ads.isEmpty()) {
			QualityManager.setNullAd();
			notifyError();
			return;
		}
		if (adsHolder != null) {
			adsHolder.destroy();
		}
		adsHolder = new AdsHolder(ads);
		if (adsLoadedListener != null) {
			adsLoadedListener.onAdsManagerLoaded(new LoadedEventImpl(adsHolder));
		}
	}

	private void notifyError() {
		if (adErrorListener != null) {
			adErrorListener.onAdsLoadedError(new AdsLoadedErrorImpl(ErrorType.REQUESTADDS_ERROR, LOAD_ERROR));
		}
	}

	/**
	 * Requests the start picture; a new one is downloaded to the cache (see AdDataListener).
	 */
	public void requestStartPicture(String url, String query) {
		if (ConfigUtil.isSwitchOn("StartImage")) {
			new AsyncAdRequester().requestAd(url, query, new AdDataListener(this));
		}
	}

	/**
	 * Requests a pause advert and shows it in a popup over container; position holds width,
	 * height, x and y. callback tells whether it was shown.
	 */
	public void requestPauseAd(ViewGroup container, String url, String query, int[] position,
			PopWindowCallback callback) {
		if (!ConfigUtil.isSwitchOn("OnlinePad")) {
			callback.onOpenResult(false);
			return;
		}
		HandlerHolder holder = new HandlerHolder(container.getContext());
		new AsyncAdRequester().requestAd(url, query, new PauseAdResultHandler(this, holder, container, position, callback));
	}

	public void removePauseAd() {
		PopupManager.dismiss();
	}

	/**
	 * Has TaskService download the pre-roll and pause adverts of video vid for offline play.
	 */
	public void addOfflineTask(String oadUrl, String oadQuery, String padUrl, String padQuery, String vid) {
		getTimer().schedule(new OfflineAddTask(this, oadUrl, oadQuery, padUrl, padQuery, vid), OFFLINE_TASK_DELAY);
	}

	/**
	 * Has TaskService delete the offline adverts of video vid.
	 */
	public void removeOfflineTask(String vid) {
		getTimer().schedule(new OfflineRemoveTask(this, vid), OFFLINE_TASK_DELAY);
	}

	private static synchronized Timer getTimer() {
		if (timer == null) {
			timer = new Timer("AdManager", true);
		}
		return timer;
	}

	@Override
	public void destory() {
		if (adListTask != null) {
			adListTask.cancel(true);
			adListTask = null;
		}
		if (adsHolder != null) {
			adsHolder.destroy();
			adsHolder = null;
		}
		adsLoadedListener = null;
		adErrorListener = null;
	}

	/**
	 * Reports a third-party tracker by its vendor id; trackers of other vendors are not sent.
	 */
	static void reportTracker(Tracker tracker, ExposeMethod method) {
		ExposeType type;
		if ("admaster".equalsIgnoreCase(tracker.trackingId)) {
			type = ExposeType.ADMASTER;
		} else if ("sohutv".equalsIgnoreCase(tracker.trackingId)) {
			type = ExposeType.SOHUSDK;
		} else if ("miaozhen".equalsIgnoreCase(tracker.trackingId)) {
			type = ExposeType.MIAOZHEN;
		} else {
			return;
		}
		UploadManager.getInstance().report(tracker.trackingUrl, type, method);
	}
}
