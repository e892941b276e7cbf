/*
 * Reacts to order-state callbacks for VideoDetailActivity. A state of 103 together with a saved
 * order state of 1001 or 1002 from FreenetSharedPreferences leads to handleOrdered; every other
 * case leads to handUnOrdered. onUnicomState passes false to these handlers and update passes
 * true. The activity is held weakly and isAlive reports whether it still exists; once it is gone,
 * update does nothing and onUnicomState only stops the phone-number service.
 */
package com.sohu.ltevideo.detail;

import android.app.Activity;

import com.sohu.ltevideo.freenet.FreenetSharedPreferences;
import com.sohu.ltevideo.freenet.PolicyUnicomListener;
import com.sohu.ltevideo.freenet.UnicomUtils;

import java.lang.ref.WeakReference;
import java.util.Observable;

final class OrderUnicomListener implements PolicyUnicomListener {
	private final WeakReference<VideoDetailActivity> activityRef;

	/**
	 * @param act
	 * 持有的VideoDetailActivity
	 */
	public OrderUnicomListener(Activity act) {
		// The argument must be a VideoDetailActivity; any other Activity throws ClassCastException
		// here.
		activityRef = new WeakReference<VideoDetailActivity>((VideoDetailActivity) act);
	}
	private Activity getActivity() {
		return ((activityRef != null) && (activityRef.get() != null)) ? activityRef.get() : null;
	}
	@Override
	public final boolean isAlive() {
		return (activityRef != null) && (activityRef.get() != null);
	}
	@Override
	public final int onUnicomState(int state) {
		// The stop-service call runs before the activity check, so it happens even when the
		// activity has been collected.
		UnicomUtils.unicomGetPhoneNumberStopService();
		VideoDetailActivity activity = (VideoDetailActivity) getActivity();
		if (activity != null) {
			if (state == 103) {
				int orderState = FreenetSharedPreferences.getOrderState(activity);
				if (orderState == 1001 ||
				        orderState == 1002) {
					activity.handleOrdered(false);
					// Returns 0 on every path; the result carries no information.
					return 0;
				}
			}
			activity.handUnOrdered(false);
		}
		return 0;
	}
	@Override
	public final void update(Observable observable, Object data) {
        // Null data does nothing at all, whereas data that is not an Integer still ends in
        // handUnOrdered(true).
        if (data != null) {
            VideoDetailActivity activity = (VideoDetailActivity) getActivity();
            if (activity != null) {
                try {
                    int state = (Integer) data;
                    if (state == 103) {
                        int orderState = FreenetSharedPreferences.getOrderState(activity);
                        if (orderState == 1001 ||
                                orderState == 1002) {
                            activity.handleOrdered(true);
                            return;
                        }
                    }
                } catch (Exception e) {
                    // 数据无法解析时按未订购处理
                }
                activity.handUnOrdered(true);
            }
        }
	}
}
