/*
 * Tapping the no-recommendation label makes the activity's recommend helper send its request
 * again.
 */
package com.sohu.ltevideo;

import android.view.View;

final class RecommendClickListener implements View.OnClickListener {
	private CategoryListController owner;

	RecommendClickListener(CategoryListController owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.activity.mRecommendHelper.requestRecommend();	
	}
}
