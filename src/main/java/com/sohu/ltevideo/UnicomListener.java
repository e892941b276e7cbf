/*
 * Unicom policy listener tied weakly to an Activity: isAlive reports whether it is still
 * reachable, and onUnicomState and update pass the state to
 * FirstNavigationActivityGroup.unicomFreeFlowTipsShow when it is. onUnicomState first stops the
 * phone-number service, even if the activity is gone.
 */
package com.sohu.ltevideo;

import android.app.Activity;

import com.sohu.ltevideo.freenet.PolicyUnicomListener;
import com.sohu.ltevideo.freenet.UnicomUtils;

import java.lang.ref.WeakReference;
import java.util.Observable;

final class UnicomListener implements PolicyUnicomListener{
	private WeakReference<Activity> activityRef = null;

	public UnicomListener(Activity activity) {
		super();
		activityRef = new WeakReference<Activity>(activity);
	}

	/**
	 * 获取弱引用持有的Activity
	 * @return Activity，已回收时为null
	 */
	private Activity getActivity(){
		if (activityRef != null && activityRef.get() != null) {
			return activityRef.get();
		}
		return null;
	}

	@Override
	public boolean isAlive() {
		if (activityRef != null && activityRef.get() != null) {
			return true;
		}
		return false;
	}
	
	@Override
	public int onUnicomState(int state) {
		UnicomUtils.unicomGetPhoneNumberStopService();
		// The cast needs the constructor to have been given a FirstNavigationActivityGroup; any
		// other Activity throws ClassCastException here.
		FirstNavigationActivityGroup activity = (FirstNavigationActivityGroup) getActivity();
		if (activity != null) {
			activity.unicomFreeFlowTipsShow(state);
		}
		return 0;
	}

	@Override
	public void update(Observable observable, Object state) {
		FirstNavigationActivityGroup activity = (FirstNavigationActivityGroup) getActivity();
		if (activity != null) {
			activity.unicomFreeFlowTipsShow(state);
		}
		
	}
}
