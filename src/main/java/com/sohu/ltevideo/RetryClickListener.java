package com.sohu.ltevideo;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	private CategoryListController owner;

	RetryClickListener(CategoryListController owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.networkErrorArea.setVisibility(View.GONE);
		// With categories loaded, only the list reloads. Otherwise the channel is loaded again:
		// its categories, which then reload the list.
		if (owner.activity.mCategoryHelper.categories.size() > 0) {
			owner.reload();
		} else {
			owner.activity.mCategoryHelper.onChannelChanged();
		}
	}
}
