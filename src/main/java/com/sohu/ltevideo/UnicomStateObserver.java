/*
 * Forwards both Unicom init callbacks to initUnicomFirstDialogShow, initUnicom with its int state
 * and update with its data object; it holds the activity strongly, unlike UnicomListener.
 */
package com.sohu.ltevideo;

import com.sohu.ltevideo.freenet.InitUnicomObservable.InitUnicomObserver;

import java.util.Observable;

final class UnicomStateObserver implements InitUnicomObserver {
	
	private FirstNavigationActivityGroup activity;
	
	 UnicomStateObserver(FirstNavigationActivityGroup activity){
		super();
		this.activity = activity;
	}

	@Override
	public void initUnicom(int unicomState) {
		activity.initUnicomFirstDialogShow(unicomState);
	}

	@Override
	public void update(Observable observable, Object data) {
		activity.initUnicomFirstDialogShow(data);
	}

}
