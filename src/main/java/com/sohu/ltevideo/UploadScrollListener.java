/*
 * Scroll listener for the upload list that acts only when the local-upload tab is not shown. While
 * scrolling, it keeps the header list view's first-item index in sync. When scrolling stops on the
 * last row and a user is present, it requests the next page, unless the stop ends a pull refresh
 * or no more data remains.
 */
package com.sohu.ltevideo;

import android.widget.AbsListView;
import android.widget.ListView;

import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.listener.ScrollingNotLoadingImageScrollListener;

final class UploadScrollListener extends
		ScrollingNotLoadingImageScrollListener {

	private UploadActivity activity;
	
	public UploadScrollListener(UploadActivity activity, ListView listView) {
		super(listView);
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		if (activity.uploadAdapter != null 
				&& activity.uploadAdapter.getShowViewId() != R.id.local_upload_text
				&& activity.headListView != null) {
			activity.headListView.setFirstItemIndex(firstVisibleItem);
		}
		
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		
		if (activity.uploadAdapter != null && activity.uploadAdapter.getShowViewId() != R.id.local_upload_text) {

			// The parent's image-loading scroll handling runs only outside the local tab; the
			// local tab skips it entirely.
			super.onScrollStateChanged(view, scrollState);

			switch (scrollState) {

			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				
				new StringBuilder("isfromPull :").append(activity.isfromPull).append(" view.getLastVisiblePosition() = ")
						.append(view.getLastVisiblePosition()).append(" view.getCount() =").append(view.getCount());

				if (activity.user != null) {

					// 滚动时到了最底部也触发加载事件 / 而不是向上滑动后
					if (view.getLastVisiblePosition() + 1 == view.getCount()) {

						// Reaching this line means the last row is visible, for example 25 rows
						// with last position 24 gives 24 + 1 == 25. A stop that ends a pull only
						// clears isfromPull and loads nothing.
						if (activity.isfromPull) {
							activity.isfromPull = false;
						} else {
							if (activity.IS_MORE_DATA) {
								activity.PAGE_NUMBER++;
								activity.isAddStart = false;
								activity.getConnectData(activity.PAGE_NUMBER);
							} else {

								ToastTools.getToast(activity, activity.getString(R.string.upload_video_list_no_more_msg)).show();
							}
						}
					}
				}

				
				
				break;

			default:
				break;
			}
		}

	}

}
