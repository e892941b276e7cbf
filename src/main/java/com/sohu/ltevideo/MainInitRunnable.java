/*
 * Performs FirstNavigationActivityGroup's main-thread startup in one fixed sequence: views, data
 * and receivers first, then loading and advert images, the disclaimer check, subscription to
 * EventCenter and NewNetworkInfoObservable, startup reporting, and finally the running flag and
 * resume.
 */
package com.sohu.ltevideo;

import com.miaozhen.monitor.MZMonitor;
import com.sohu.app.appHelper.netHelper.NewNetworkInfoObservable;
import com.sohu.app.constants.AppConstants;
import com.sohu.common.db.EventCenter;

/**
 * 主线程初始化操作
 */
final class MainInitRunnable implements Runnable {
	
	private FirstNavigationActivityGroup activity;
	
	 MainInitRunnable(FirstNavigationActivityGroup activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.findViews();
		activity.initData();
		activity.registeReceivers();
		// 判断屏幕尺寸
		int screenSize = activity.getResources().getInteger(R.integer.screen_size);
			// mXlargeScreen is only ever set here, never cleared, when the screen_size integer
			// resource equals 4.
			if(4 == screenSize){
				activity.mXlargeScreen = true;
			}
		// 加载图片
		activity.initEditLoadingImageData();
		activity.initAdvertLoadingData();

		// 检查免责声明
		activity.checkDisclaimer(AppConstants.getInstance().mPartnerNo);
		// 把本activity添加到observable列表，以方便通知
		EventCenter.getInstance().addObserver(activity);
		NewNetworkInfoObservable.getInstance().addObserver(activity);
		activity.statStartUp();
		activity.regPVOrActiveUser();
		MZMonitor.reSendReport(activity.getApplicationContext());
		SohuApplication.appRunning = true;
		activity.resume();
	}

}
