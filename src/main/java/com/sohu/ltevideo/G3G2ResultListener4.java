package com.sohu.ltevideo;

import com.sohu.ltevideo.utils.Dialog3GResultListener;

final class G3G2ResultListener4 implements Dialog3GResultListener {
	private PreloadActivity activity;

	G3G2ResultListener4(PreloadActivity activity) {
		this.activity = activity;
	}

	/**
	 * The state is dropped when the listener or its controller is absent.
	 */
	public final void onResult(int state) {
		if (this.activity.notifyG3G2Listener != null
				&& this.activity.notifyG3G2Listener.getController() != null) {
			this.activity.notifyG3G2Listener.getController().handleChoice(state);
		}
	}
}
