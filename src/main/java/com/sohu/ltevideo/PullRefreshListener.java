/*
 * On pull it restarts the list at page 1 and asks for fresh data without the cache, unless the
 * activity status is 1 or 2. It sets status 1 first, so repeated pulls are ignored until the
 * status changes.
 */
package com.sohu.ltevideo;

import com.sohu.ltevideo.widget.RefreshListener;

final class PullRefreshListener implements RefreshListener {
	private CategoryListController owner;

	PullRefreshListener(CategoryListController owner) {
		this.owner = owner;
	}

	@Override
	public final void onRefresh() {
		if (owner.activity.mOperationStatus == 1
				|| owner.activity.mOperationStatus == 2) {
			return;
		}
		owner.activity.mOperationStatus = 1;
		owner.page = 1;
		owner.requestVideos(owner.buildListUrl(), false);
	}
}
