/*
 * Ends the launch screen: shows the layout if gone, hides and releases the loading image, then
 * clicks currentPerformClickView to open its page.
 */
package com.sohu.ltevideo;

import android.view.View;
import android.widget.LinearLayout;

/**
 * 
 * 类描述：隐藏启动图并显示主界面
 * 
 */
final class LoadingViewHideRunnable implements Runnable {
	
	private FirstNavigationActivityGroup group;
	
	private LinearLayout layout;
	
	 LoadingViewHideRunnable(FirstNavigationActivityGroup group, LinearLayout layout){
		this.group = group;
		this.layout = layout;
	}

	@Override
	public void run() {
		if (layout.getVisibility() == View.GONE) {
			layout.setVisibility(View.VISIBLE);
		}
		group.mLoadinigView.setVisibility(View.GONE);
		// Clearing the bitmap drops the view's reference to the image so it can be freed.
		group.mLoadinigView.setImageBitmap(null);
		if (group.mHomePageBtn == group.currentPerformClickView) {
			// For the home button the click sound is turned off for this one programmatic click
			// and turned back on.
			group.currentPerformClickView.setSoundEffectsEnabled(false);
			group.currentPerformClickView.performClick();
			group.currentPerformClickView.setSoundEffectsEnabled(true);
		} else {
			group.currentPerformClickView.performClick();

		}
	}

}
