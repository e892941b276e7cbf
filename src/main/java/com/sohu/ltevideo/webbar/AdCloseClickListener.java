/*
 * Closes the screen on click by finishing the host context when that context is an Activity. Any
 * other context makes the click do nothing.
 */
package com.sohu.ltevideo.webbar;

import android.app.Activity;
import android.view.View;

final class AdCloseClickListener implements View.OnClickListener{
	private AdCloseBar adBar;

	AdCloseClickListener(AdCloseBar adBar) {
		this.adBar = adBar;
	}

	@Override
	public final void onClick(View view) {
		if (adBar.hostContext instanceof Activity) {
			Activity activity = (Activity)adBar.hostContext;
			activity.finish();
		}
		
	}
}
