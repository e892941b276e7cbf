/*
 * Pages the guide views held in FirstNewbieGuideActivity.mViewList, adding each one to the
 * container and removing it as the pager asks.
 */
package com.sohu.ltevideo;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class GuidePagerAdapter extends PagerAdapter {

	private FirstNewbieGuideActivity activity;
	
	GuidePagerAdapter(FirstNewbieGuideActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return activity.mViewList.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// The default PagerAdapter result keeps existing pages where they are when the data set
		// changes.
		return super.getItemPosition(object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so an identity comparison is
		// enough to match them.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(activity.mViewList.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(activity.mViewList.get(position));
		return activity.mViewList.get(position);
	}

}
