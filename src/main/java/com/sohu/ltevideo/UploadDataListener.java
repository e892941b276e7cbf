/*
 * Receives paged video-space data for the upload activity and updates the paging state it shares
 * with UploadScrollListener: PAGE_NUMBER, IS_MORE_DATA and isfromPull. A non-empty page is added
 * to the adapter, placed according to isAddStart, and the footer is removed once the loaded count
 * reaches the maximum. On an empty page or an error, a load-more request rolls the page number
 * back, while a pull or the first page keeps it. In both of those cases the footer is removed.
 */
package com.sohu.ltevideo;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.widgetHelper.ToastTools;

final class UploadDataListener implements DataListener {

	private UploadActivity activity;
	
	UploadDataListener(UploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDataReady(DataHolder holder) {
		
		activity.headListView.onRefreshComplete();
		
		// A null holder or payload only ends the refresh animation. The paging flags, isfromPull
		// included, stay untouched.
		if (holder != null && holder.mData != null) {
			
			activity.uploadJsonData.convert((String)holder.mData);

			activity.spaceList = activity.uploadJsonData.getVideoSpaceList();
			
			if (activity.spaceList != null && activity.spaceList.size() > 0) { 
				
				// The current size is a running total. For example, 20 loaded plus a 10-item page
				// gives 30. With a maximum of 30, the footer is removed and IS_MORE_DATA goes back
				// to false.
				activity.uploadJsonData.setCurrentSize(activity.uploadJsonData.getCurrentSize() + activity.spaceList.size());
				
				activity.IS_MORE_DATA = true;
				
				activity.uploadAdapter.addVideoSpaceData(activity.spaceList, activity.isAddStart);
				
				if (activity.uploadAdapter.getShowViewId() == R.id.video_space_text) {
					activity.uploadAdapter.notifyDataSetChanged();
				}

				//如果当前数据量大于等于最大数据量，则去掉加载更多按钮
				if (activity.uploadJsonData.getCurrentSize() >= activity.uploadJsonData.getMaxSize()) {
					activity.addOrRemoveFootView(false, activity.headListView, activity.loadingView);
					
					activity.IS_MORE_DATA = false;
				}
				
			} else {
				if (activity.isfromPull || activity.PAGE_NUMBER <= 1) {
					
				} else {
					//倘若是加载第N+1页的数据或者本地数据不够2页时第N+1页为空 则页数还原为N
					activity.PAGE_NUMBER--;

					activity.IS_MORE_DATA = false;
				}

				if (!activity.isfromPull) {
					
					// The no-more toast appears only for a load-more, not a pull, and only when
					// the list already holds items.
					if (activity.uploadAdapter.getSpaceList() != null && activity.uploadAdapter.getSpaceList().size() > 0) {
						
						ToastTools.getToast(activity, activity.getString(R.string.upload_video_list_no_more)).show();
					}
				}
				
				activity.addOrRemoveFootView(false, activity.headListView, activity.loadingView);
			}
			
			activity.showEditButtonClickable(activity.uploadAdapter);
			 
			if (activity.isfromPull) {
				activity.isfromPull = false;
			} 
			
		}
	}

	@Override
	public final void onNoData(int errorCode) {
		
		
		if (activity.isfromPull || activity.PAGE_NUMBER <= 1) {
			
		} else {
			activity.PAGE_NUMBER--;
		}
		
		if (activity.isfromPull) {
			activity.isfromPull = false;
		} 

		
		activity.headListView.onRefreshComplete();
		ToastTools.getToast(activity, activity.getString(R.string.upload_video_list_err)).show();

		activity.addOrRemoveFootView(false, activity.headListView, activity.loadingView);
		
		activity.showEditButtonClickable(activity.uploadAdapter);
		
	}

}
