/*
 * Refreshes one on-screen row of a list when a ChannelTopic notifies. It maps the topic's index to
 * a visible child row, finds a horizontal list inside that row by id, and passes the topic's
 * search videos to that list's adapter. The outer list is held weakly, so once it is collected,
 * updates do nothing.
 */
package com.sohu.ltevideo.behavior;

import android.widget.ListView;

import com.sohu.app.openapi.entity.ChannelTopic;
import com.sohu.ltevideo.adapter.TopicAdapter;
import com.sohu.ltevideo.widget.HorizontialListView;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

public class HomePageChannelObsever implements Observer {
		private final WeakReference<ListView> mListView;
		private final int horListViewId;
		public HomePageChannelObsever(WeakReference<ListView> mlistView, int horListViewId) {
			this.mListView = mlistView;
			this.horListViewId = horListViewId;
		}
		
		@Override
		public void update(Observable observable, Object data) {
			if(observable != null  && observable instanceof ChannelTopic){
				if(data != null  && data instanceof ChannelTopic){
					if(mListView != null && mListView.get() != null){
						final ChannelTopic topic = (ChannelTopic) data;
						// Converts the topic index to a child position; for example, index 7 with
						// first visible position 5 and one header gives child 3.
						int pos = topic.index - mListView.get().getFirstVisiblePosition()  + mListView.get().getHeaderViewsCount();
						StringBuilder sb = new StringBuilder();
						sb.append("FirstVisiblePosition ").append(mListView.get().getFirstVisiblePosition()).append(" topic.index ").append(topic.index);
						sb = new StringBuilder();
						sb.append("mListView pos ").append(pos);
						// Rows not currently laid out have no child view, so the update is dropped
						// for them.
						if (pos >= 0 && pos < mListView.get().getChildCount()) {
							HorizontialListView listView = (HorizontialListView)mListView.get().getChildAt(pos).findViewById(horListViewId);
							if(listView != null){
								TopicAdapter adapter = (TopicAdapter)listView.getAdapter();
								if(adapter != null)
									adapter.updateVideoList(topic.searchVideos);
							}
						}
					}
				}
				
			}
		}
		
	}
