/*
 * Shows the subscription badge when mSubscribeCount is positive and hides it for zero or less. It
 * changes a view, so it must run on the UI thread.
 */
package com.sohu.ltevideo;

import android.view.View;

final class SubscribeBadgeRunnable implements Runnable {

	private IndividualCenterActivity activity;
	
	public SubscribeBadgeRunnable(IndividualCenterActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		if (activity.mSubscribeCount > 0) {
            activity.mSubscribePushImg.setVisibility(View.VISIBLE);
        } else {
            activity.mSubscribePushImg.setVisibility(View.GONE);
        }
	}

}
