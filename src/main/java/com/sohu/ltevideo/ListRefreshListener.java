/*
 * Pull-to-refresh listener that forwards each refresh request to the upload activity's
 * pullToRefresh method.
 */
package com.sohu.ltevideo;

import com.sohu.ltevideo.widget.RefreshListener;

final class ListRefreshListener implements RefreshListener {

	private UploadActivity activity;
	
	ListRefreshListener(UploadActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onRefresh() {
		activity.pullToRefresh();
	}

}
