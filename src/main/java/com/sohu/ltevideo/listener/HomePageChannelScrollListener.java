/*
 * A home-page channel list scroll listener. While the list is touched or flung it marks the
 * adapter busy. When scrolling stops it clears the flag and tries to load each visible row's
 * horizontal list that has not been loaded yet.
 */
package com.sohu.ltevideo.listener;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.sohu.ltevideo.adapter.HomePageChannelAdapter;
import com.sohu.ltevideo.widget.HorizontialListView;

/**
 * 首页频道滑动监听
 *
 */
public class HomePageChannelScrollListener extends ScrollingNotLoadingImageScrollListener {

	public HomePageChannelScrollListener(AbsListView listView) {
		super(listView);
	}
	
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // Clearing busy lets the adapter load again once the list is at rest.
                if (adapter != null) {
                    adapter.setBusy(false);
                }

                //view结束滚动时可当见的范围遍历所有横屏的listView，对未加载的数据做加载
                if(listView != null && adapter != null){
                	// The loop visits each attached child, and its index plus
                	// getFirstVisiblePosition gives the adapter position.
                	for (int position = 0; position < view.getChildCount(); position++) {
                		try{
                			View child = listView.getChildAt(position);
                			if(child != null){
                				//如果listView是ListView，那么就应该减去HeaderView的位置数量
                				int headerCount = 0;
                				if(listView instanceof ListView){
                					headerCount = ((ListView)listView).getHeaderViewsCount(); 
                				}
                				//如果listView的当前位置已经大于listView的个数则不用在加载
                				if(position + view.getFirstVisiblePosition() - headerCount < adapter.getCount()){
                					HorizontialListView iListView = (HorizontialListView) child.findViewById(adapter.getIconId());
                        			if(iListView != null){
                        				//如果拿到的iListView的tag不为空，那么说明iListView已经加载过数据，不再进行加载
                        				if(iListView.getTag() == null && adapter instanceof HomePageChannelAdapter){
                                        	((HomePageChannelAdapter)adapter).loadHorizontialListView(iListView, position + view.getFirstVisiblePosition() - headerCount);
                                        }
                        			}
                				}
                			}
                		}catch(Exception e){
                			
                		}
                	}
                }
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                // Touch scroll and fling both set busy, which the base class treats as not loading
                // images.
                if (adapter != null) {
                    adapter.setBusy(true);
                }
                break;
            case SCROLL_STATE_FLING:
                if (adapter != null) {
                    adapter.setBusy(true);
                }
                break;
        }
    }
}
