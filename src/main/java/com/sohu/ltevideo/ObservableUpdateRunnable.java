/*
 * Routes one Observable notification to the FirstNavigationActivityGroup handler for that
 * observable's type, passing arg on unchanged; being a Runnable it can be posted instead of
 * running inside the notifying call, and types matching no branch are ignored.
 */
package com.sohu.ltevideo;

import com.sohu.app.appHelper.netHelper.NewNetworkInfoObservable;
import com.sohu.common.db.EventCenter;
import com.sohu.ltevideo.behavior.GuideStateObservable;
import com.sohu.ltevideo.update.KeyedObservable;
import com.sohu.ltevideo.update.VersionChecker;

import java.util.Observable;

/**
 * 按被观察者类型分发更新
 */
final class ObservableUpdateRunnable implements Runnable {
	
	private FirstNavigationActivityGroup group;
	
	private Observable observable;
	
	private Object arg;
	
	 ObservableUpdateRunnable(FirstNavigationActivityGroup group, Observable observable, Object arg){
		this.group = group;
		this.observable = observable;
		this.arg = arg;
	}

	@Override
	public void run() {

        // Only the first matching branch runs, so if one of these types extends another, the
        // subclass must be checked first.
        if (observable instanceof KeyedObservable)
        {
            group.updateWhenUpdateApk(arg);
        }
        else if (observable instanceof VersionChecker)
        {
            group.updateWhenUpdateApkCheck(arg);
        } else if (observable instanceof EventCenter) {
            group.updateWhenDatabase(arg);

        } else if (observable instanceof GuideStateObservable) {
            group.updateWhenNewbieGuide(arg);
            // 刷新网络改变
        } else if (observable instanceof NewNetworkInfoObservable) {
            group.updateWhenNetwork(arg);
        }
	}

}
