/*
 * Selection callback that wraps one chosen local video in a one-element list and passes it to the
 * activity's doSelected with both flags false.
 */
package com.sohu.ltevideo;

import com.sohu.app.widgetHelper.localVideoThumb.LocalVideoInfo;

import java.util.ArrayList;

final class LocalVideoSelectListener implements VideoSelectCallback {

	private VideoLocalActivity activity;
	
	LocalVideoSelectListener(VideoLocalActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onVideoSelected(LocalVideoInfo item) {
		
		// Null selections are ignored, so doSelected never gets an empty list from here.
		if (item != null) {
			
			ArrayList<LocalVideoInfo> tempList = new ArrayList<LocalVideoInfo>();
			tempList.add(item);
			activity.doSelected(tempList, false, false);
			
		}
		
	}

}
