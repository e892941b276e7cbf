/*
 * Singleton that runs UnicomUtils.initUnicomType at most once at a time and shares its result. The
 * first addService call starts the run, and its observer gets initUnicom directly. Callers that
 * arrive while the run is active are only added as Observers, so they receive the result through
 * update, not initUnicom. When the run finishes, observers are notified, then removed, and
 * startTask is reset, so the next addService starts a new run.
 */
package com.sohu.ltevideo.freenet;

import android.content.Context;

import com.sohu.app.play.unicom.CommonUnicomUtils.UnicomListener;

import java.util.Observable;
import java.util.Observer;

public class InitUnicomObservable extends Observable {
	private static final String TAG = "InitUnicomObservable";
	public static InitUnicomObservable instance = new InitUnicomObservable();
	
	public static  InitUnicomObservable getInstance() {
		return instance;
	}

	public interface InitUnicomObserver extends Observer {
		public void initUnicom(int result);
	}

	public boolean startTask;
	
	public void addService(final Context context, final InitUnicomObserver observer) {
		// startTask is not reset until a run finishes, so every caller in between joins the
		// current run instead of starting one.
		if (!startTask) {
			startTask = true;
			initUnicomTypeCount(context, observer);
		} else {
			addObserver(observer);
		}

	}

	/**
	 * Remaining retries, so a run makes at most three attempts. For example, three non-zero
	 * results take mCount from 2 to 1 to 0, and the third failure is reported.
	 */
	int mCount = 2;
	// 初始化联通类型，失败时按剩余次数重试
	private void initUnicomTypeCount(final Context context,
			final InitUnicomObserver observer) {
		UnicomUtils.initUnicomType(context, new UnicomListener() {

			@Override
			public void onFinalUrlData(int result, String url) {
			}

			@Override
			public void onData(int result) {
				// 0 counts as success and ends the run at once. Any other result retries while
				// mCount is above zero.
				if(result == 0) {
					observer.initUnicom(result);
					// Notifying must come before stopUnicomService, because that call deletes all
					// observers.
					setChange(result);
					stopUnicomService();
					mCount = 2;
				}else {
					if(mCount > 0) {
						mCount--;
						new StringBuilder("UnicomLog: initUnicomTypeCount mCount ")
								.append(mCount);
						initUnicomTypeCount(context, observer);
					}else {
						observer.initUnicom(result);
						setChange(result);
						stopUnicomService();
						mCount = 2;//重置试探次数
					}
				}
			}
		});
	}

	public void setChange(int result) {
		setChanged();
		notifyObservers(result);
	}

	public void stopUnicomService() {
		startTask = false;
		deleteObservers();
	}

}
