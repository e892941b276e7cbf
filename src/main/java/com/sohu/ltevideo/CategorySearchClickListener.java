/*
 * Opens the search page from the category page after closing any open filter, sort, ranking or
 * channel panel.
 */
package com.sohu.ltevideo;

import android.content.Intent;
import android.view.View;

final class CategorySearchClickListener implements View.OnClickListener {
	private CategoryActivity activity;

	CategorySearchClickListener(CategoryActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// Open panels are closed before leaving for search.
		if ((this.activity.mCategoryHelper != null && this.activity.mCategoryHelper
				.isAnyPanelOpen())
				|| (this.activity.topVideoHelper != null && this.activity.topVideoHelper
						.isPanelOpen())) {
			this.activity.closeAllPanel();
		}

		// closeAllPanel leaves the channel panel open, so it is closed here on its own.
		if (this.activity.mChannelHelper != null
				&& this.activity.mChannelHelper.isPanelOpen()) {
			this.activity.mChannelHelper.closePanel();
		}

		Intent intent = new Intent();
		intent.setClass(this.activity.getApplicationContext(), NewSearchActivity.class);
		// A search page already in the task is brought forward with the activities above it
		// cleared, instead of a new one being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.activity.startActivity(intent);
	}
}
