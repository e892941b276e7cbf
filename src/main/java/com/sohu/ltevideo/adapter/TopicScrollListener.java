/*
 * Stores each new horizontal scroll offset into the current topic's mCurrentX, reaching the topic
 * through the list view's TopicAdapter. The view is held only by a weak reference. Once the view
 * is collected, or has no TopicAdapter or topic, updates are dropped.
 */
package com.sohu.ltevideo.adapter;

import com.sohu.ltevideo.widget.HorizontalScrollListener;
import com.sohu.ltevideo.widget.HorizontialListView;

import java.lang.ref.WeakReference;

final class TopicScrollListener implements HorizontalScrollListener {
	private WeakReference<HorizontialListView> viewRef;

	public TopicScrollListener(HorizontialListView view) {
		this.viewRef = new WeakReference<HorizontialListView>(view);
	}

	@Override
	public final void onCurrentXChanged(int currentX) {
		if (viewRef != null && viewRef.get() != null && viewRef.get().getAdapter() != null
				&& viewRef.get().getAdapter() instanceof TopicAdapter) {
			TopicAdapter adapter = (TopicAdapter) (viewRef.get().getAdapter());
			if (adapter.getmTopic() != null) {
				adapter.getmTopic().mCurrentX = currentX;
			}
		}
	}

}
