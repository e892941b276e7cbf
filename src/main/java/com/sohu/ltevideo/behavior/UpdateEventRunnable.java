/*
 * Carries one observer notification onto the UI thread and routes it by source: download events
 * from a KeyedObservable go to updateWhenUpdateApk, and check results from a VersionChecker go to
 * updateWhenUpdateApkCheck; other sources are ignored.
 */
package com.sohu.ltevideo.behavior;

import com.sohu.ltevideo.update.VersionChecker;
import com.sohu.ltevideo.update.KeyedObservable;

import java.util.Observable;

	/**
	 * 在UI线程中分发升级检测与升级下载的通知
	 */
final class UpdateEventRunnable implements Runnable {
		private VersionUpdateObserver observer;
		private Observable observable;
		private Object arg;
		UpdateEventRunnable(VersionUpdateObserver observer,Observable observable,Object arg){
			this.observer = observer;
			this.observable = observable;
			this.arg = arg;
		}

		@Override
		public final void run() {
			if(observable instanceof KeyedObservable){
				observer.updateWhenUpdateApk(arg);
			}else if(observable instanceof VersionChecker){
				observer.updateWhenUpdateApkCheck(arg);
			}
			
		}
		
	}
