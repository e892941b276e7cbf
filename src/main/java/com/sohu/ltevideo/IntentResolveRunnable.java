package com.sohu.ltevideo;

import android.content.Intent;

/**
 * 代表程序启动进入的界面，可能会进入某个相应的页面
 */
final class IntentResolveRunnable implements Runnable {
	
	final FirstNavigationActivityGroup activity;

	 IntentResolveRunnable(FirstNavigationActivityGroup activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {

		// Nothing is posted once the activity is finishing.
		if (activity.isFinishing()) {
			return;
		}

		// Any non-null action other than MAIN, or MAIN carrying a transfer action (cold start from
		// a notification), is resolved first. Both paths show home after 1000 ms.
		if (activity.getIntent() != null
				&& activity.getIntent().getAction() != null
				&& (!Intent.ACTION_MAIN.equals(activity.getIntent()
						.getAction()) || activity.getIntent().getBooleanExtra(
						"open_new_activity_to_hand_transfer_action", false))) {
			activity.resolveIntent(activity.getIntent());
			activity.mHandler.postDelayed(new ResolvedIntentHomeRunnable(this), 1000);
		} else {
			activity.mHandler.postDelayed(new DefaultHomeRunnable(this), 1000);
		}

	}
}
