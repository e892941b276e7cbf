/*
 * Handles the results of a carrier phone-number and order-relation query for an upload activity
 * held through a weak reference. A null update falls back to startCheckOrderState. An Integer
 * result, from either update or onUnicomState, goes to handlePhoneNumAndOrderRelationResult, with
 * true marking the update path and false the state path. For states 102 and 103, the phone-number
 * service is also stopped after the result is handed over. The held activity must be an
 * UploadActivity because of the cast.
 */
package com.sohu.ltevideo;

import android.app.Activity;

import com.sohu.ltevideo.freenet.PolicyUnicomListener;
import com.sohu.ltevideo.freenet.UnicomUtils;

import java.lang.ref.WeakReference;
import java.util.Observable;

final class UnicomPhoneRelationListener implements PolicyUnicomListener {

	/**
	 * 持有activityRef的弱引用，防止内存泄露
	 */
	private WeakReference<Activity> activityRef = null;

	public UnicomPhoneRelationListener(Activity activity) {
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

		UploadActivity activity = (UploadActivity) getActivity();
		if (activity != null) {
			if (data == null) {
				
				new StringBuilder("startPhoneNumAndOrderRelationService update :: data : ").append(data);
				//->去进行订购操作
				activity.startCheckOrderState(); 

			} else {
				new StringBuilder("unicom_log : startPhoneNumAndOrderRelationService -- > update data = ").append(String.valueOf(data));

				try {
					// A non-Integer value throws here and is caught, so it also falls back to
					// startCheckOrderState. So does any exception thrown inside the result
					// handler, and in that case the service stop is skipped.
					int orderState = ((Integer) data).intValue();

					activity.handlePhoneNumAndOrderRelationResult(orderState, true);

					if (orderState == 102
							|| orderState == 103) {

						UnicomUtils.unicomGetPhoneNumberStopService();
					}

				} catch (Exception e) {
					// ->出现异常去进行订购操作
					activity.startCheckOrderState();
				}
			}
		}

	}

	@Override
	public final int onUnicomState(int state) {

		new StringBuilder("unicom_log : startPhoneNumAndOrderRelationService -- > onUnicomState state : ").append(state);
		
		UploadActivity activity = (UploadActivity) getActivity();
		if (activity != null) {

			activity.handlePhoneNumAndOrderRelationResult(state, false);

			if (state == 102
					|| state == 103) {

				UnicomUtils.unicomGetPhoneNumberStopService();
			}

		}

		return 0;
	}

}
