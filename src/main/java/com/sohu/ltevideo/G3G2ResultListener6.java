package com.sohu.ltevideo;

import com.sohu.ltevideo.utils.Dialog3GResultListener;

final class G3G2ResultListener6 implements Dialog3GResultListener {

	private VideoLocalActivity activity;
	
	G3G2ResultListener6(VideoLocalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(int result) {
		// The result is dropped when no listener or controller is registered.
		if(activity.notifyG3G2Listener != null && activity.notifyG3G2Listener.getController() != null){
			activity.notifyG3G2Listener.getController().handleChoice(result);
		}
	}

}
