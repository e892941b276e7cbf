/*
 * Keeps FirstNewbieGuideActivity.mCurrentSelectedPage equal to the pager's selected index and
 * ignores the scroll callbacks.
 */
package com.sohu.ltevideo;

import android.support.v4.view.ViewPager;

final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	private FirstNewbieGuideActivity activity;
	
	GuidePageChangeListener(FirstNewbieGuideActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// position is zero-based, so selecting the first guide page stores 0.
		activity.mCurrentSelectedPage = position;
	}

}
