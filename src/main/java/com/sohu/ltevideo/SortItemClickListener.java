/*
 * Sends each tapped option button to onTabClick, which reads the button's CategoryOption tag.
 */
package com.sohu.ltevideo;

import android.view.View;

final class SortItemClickListener implements View.OnClickListener {
	private CategoryPanelHelper owner;

	SortItemClickListener(CategoryPanelHelper owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (null != v) {
			owner.onTabClick(v);
		}
	}
}
