/*
 * When the dialog action completes, marks the shared guide state's source as "guide_exit".
 */
package com.sohu.ltevideo;

import com.sohu.ltevideo.behavior.GuideStateObservable;

final class GuideExitCallback implements DialogCallback {

	GuideExitCallback() {
	}
	
	@Override
	public void onActionDone() {
		GuideStateObservable.getInstance().setGuideSource("guide_exit");
	}
}
