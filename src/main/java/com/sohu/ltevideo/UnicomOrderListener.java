/*
 * Handles the results of a carrier order-state query for an upload activity. The activity is held
 * only through a weak reference, so this listener doesn't keep it alive. Both result paths call
 * handleOrdered only when the state is 103 and the stored order state is 1001, and every other
 * outcome calls handUnOrdered. The flag passed to those handlers is true from update and false
 * from onUnicomState. The held activity is cast to UploadActivity, so it must be one.
 */
package com.sohu.ltevideo;

import android.app.Activity;

import com.sohu.ltevideo.freenet.FreenetSharedPreferences;
import com.sohu.ltevideo.freenet.PolicyUnicomListener;
import com.sohu.ltevideo.freenet.UnicomUtils;

import java.lang.ref.WeakReference;
import java.util.Observable;

final class UnicomOrderListener implements PolicyUnicomListener {

	/**
	 * 持有activityRef的弱引用，防止内存泄露
	 */
	private WeakReference<Activity> activityRef = null;

	public UnicomOrderListener(Activity activity) {
		activityRef = new WeakReference<Activity>(activity);
	}

	private Activity getActivity() {

		if (activityRef != null && activityRef.get() != null) {
			return activityRef.get();
		}
		return null;
	}

	/**
	 * 是否存在有效的activity，即没有被系统的垃圾回收器回收
	 */
	@Override
	public final boolean isAlive() {

		if (activityRef != null && activityRef.get() != null) {
			return true;
		}
		return false;
	}

	@Override
	public final void update(Observable observable, Object data) {

		new StringBuilder("unicom_log : unicomGetOrderStateService result -- > update data = ").append(String.valueOf(data));
		
		UploadActivity activity = (UploadActivity) getActivity();
		if (activity != null) {
			
			if (data == null) {
				activity.handUnOrdered(true);
			} else {
				try {
					// A non-Integer value throws here and the exception is swallowed. It then
					// falls through to handUnOrdered, just like any state other than 103.
					int orderState = ((Integer) data).intValue();

					if (orderState == 103
							&& FreenetSharedPreferences.getOrderState(activity) == 1001) {

						activity.handleOrdered(true);
						return;
					}
				} catch (Exception e) {
				}
				activity.handUnOrdered(true);
			}
		}

	}

	@Override
	public final int onUnicomState(int state) {

		new StringBuilder("unicom_log : unicomGetOrderStateService result -- > onUnicomState state = ").append(state);
		
		UploadActivity activity = (UploadActivity) getActivity();
		if (activity != null) {

			 // Only this path stops the phone-number service before choosing a handler; update
			 // does not.
			 UnicomUtils.unicomGetPhoneNumberStopService();
			
			if (state == 103
					&& FreenetSharedPreferences.getOrderState(activity) == 1001) {

				activity.handleOrdered(false);

			} else {
				activity.handUnOrdered(false);
			}
		}

		return 0;
	}

}
