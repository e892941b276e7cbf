/*
 * Passes the integer result of the G3G2 dialog unchanged to the activity's handlerG3G2Result.
 */
package com.sohu.ltevideo;

import com.sohu.ltevideo.utils.Dialog3GResultListener;

final class G3G2Callback implements Dialog3GResultListener {
	private PreloadActivity activity;

	G3G2Callback(PreloadActivity activity) {
		this.activity = activity;
	}

	public final void onResult(int state) {
		this.activity.handlerG3G2Result(state);
	}
}
