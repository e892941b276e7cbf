/*
 * Handles the focus-topic detail response requested by HomeTopicDataBinder and
 * HomeTopicLoader.refreshTopics, and posts its videos to the handler. It reads loadMode and
 * topicCache.focusTopic from the shared loader but never touches pendingCount, so focus results
 * have no effect on the category binders' completion messages.
 */
package com.sohu.ltevideo;

import com.sohu.app.dataloader.DefaultAsyncDataBinder;
import com.sohu.app.openapi.entity.ChannelTopic;
import com.sohu.app.openapi.entity.OpenAPIWrap;
import com.sohu.app.openapi.entity.SearchData;
import com.sohu.app.openapi.entity.SearchVideo;

import java.util.List;

final class SearchVideoDataBinder extends DefaultAsyncDataBinder {
	private HomeTopicLoader homeLoader;
	private final ChannelTopic topic;

	public SearchVideoDataBinder(HomeTopicLoader homeLoader,
			ChannelTopic topic) {
		this.homeLoader = homeLoader;
		this.topic = topic;
	}
	
	@Override
	public final void onDataReady(Object data) {
		// A null response, an empty wrapper or a missing video list all count as no data; an empty
		// but non-null list passes through.
		if (data == null 
				|| ((OpenAPIWrap.SearchData) data).getData() == null
				|| ((SearchData)((OpenAPIWrap.SearchData) data).getData()).getVideos() == null) {
			onNoData();
			return;
		}
		List<SearchVideo> videos = ((SearchData)((OpenAPIWrap.SearchData) data).getData()).getVideos();
		// The first load always posts CACHE_FOUCS_DATA_READY. A refresh posts
		// FRESH_FOUCS_DATA_READY only when no focus topic is cached or its videos differ. Equal
		// data posts nothing.
		if (homeLoader.loadMode == 1) {
			topic.setSearchVideos(videos);
			homeLoader.postMessage(HomePageActivity.CACHE_FOUCS_DATA_READY, topic.searchVideos);
		} else if (homeLoader.topicCache.focusTopic == null || !homeLoader.topicCache.focusTopic.equalForSearchVideos(videos)) {
			// 与缓存不相同
			topic.setSearchVideos(videos);
			homeLoader.postMessage(HomePageActivity.FRESH_FOUCS_DATA_READY, topic.searchVideos);
		}
	}

	@Override
	public final void onNoData() {
		if (homeLoader.loadMode == 1) {
			homeLoader.postMessage(HomePageActivity.NO_CACHE_FOCUCS_DATA_READY, null);
		} else {
			homeLoader.postMessage(HomePageActivity.NO_FRESH_FOCUCS_DATA_READY, null);
		}
	}
}
