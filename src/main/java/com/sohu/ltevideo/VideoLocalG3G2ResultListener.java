package com.sohu.ltevideo;

import com.sohu.ltevideo.utils.Dialog3GResultListener;

final class VideoLocalG3G2ResultListener implements Dialog3GResultListener {

	private VideoLocalActivity activity;
	
	VideoLocalG3G2ResultListener(VideoLocalActivity activity) {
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
