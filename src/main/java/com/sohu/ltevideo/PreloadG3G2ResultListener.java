/*
 * Passes the G3G2 dialog choice to the controller of the activity's notifyG3G2Listener, looked up
 * at call time; if either is null the choice is dropped.
 */
package com.sohu.ltevideo;

import com.sohu.ltevideo.utils.Dialog3GResultListener;

final class PreloadG3G2ResultListener implements Dialog3GResultListener {
	private PreloadActivity activity;

	PreloadG3G2ResultListener(PreloadActivity activity) {
		this.activity = activity;
	}

	public final void onResult(int state) {
		if (this.activity.notifyG3G2Listener != null
				&& this.activity.notifyG3G2Listener.getController() != null) {
			this.activity.notifyG3G2Listener.getController().handleChoice(state);
		}
	}
}
