/*
 * Refresh hooks for the topic-list response. Before the new list replaces topicCache.topicList,
 * each new topic inherits the cached videos of the topic with the same columnId and columnType.
 * ChannelTopicDataBinder later compares each category result with that slot, so it then has the
 * previous videos to compare against.
 */
package com.sohu.ltevideo;

import com.sohu.app.openapi.entity.ChannelTopic;

import java.util.List;

final class RefreshHomeTopicBinder extends HomeTopicDataBinder {
	private HomeTopicLoader homeLoader;
	
	public RefreshHomeTopicBinder(HomeTopicLoader loader) {
		super(loader);
		this.homeLoader = loader;
	}
	
	@Override
	protected void onNoFocusTopic() {
		homeLoader.postMessage(HomePageActivity.NO_FRESH_FOCUCS_DATA_READY, null);
	}

	@Override
	protected void onFocusTopicReady(Object data) {
		homeLoader.topicCache.focusTopic = (ChannelTopic)data;
	}

	/**
	 * Nothing to do here; by this point the base class has already replaced the cached list with
	 * the empty filtered list.
	 */
	@Override
	protected void onTopicsLoadComplete() {
	}

	@Override
	protected void onTopicListReady(Object data) {
		// 对每个分类数据进行判断
		if (data instanceof List<?>) {
			List<ChannelTopic> httpTopics = (List<ChannelTopic>) data;
			int httpTopicsSize = httpTopics.size();
			int cacheTopicsSize = homeLoader.topicCache.topicList.size();
			for (int i = 0; i < httpTopicsSize; i++) {
				ChannelTopic httpTopic = httpTopics.get(i);
				// The first match wins because of the break. Example: a new topic (id 12, type 2)
				// takes the videos of cached (12, 2), while a cached (12, 3) never matches.
				for (int j = 0; j < cacheTopicsSize; j++) {
					ChannelTopic cacheTopic = homeLoader.topicCache.topicList
							.get(j);
					if (httpTopic.columnId == cacheTopic.columnId
							&& httpTopic.columnType == cacheTopic.columnType) {
						if (null == httpTopic.searchVideos) {
							httpTopic.setSearchVideos(cacheTopic.searchVideos);
						} else {
							// An existing list on the new topic is refilled in place instead of
							// being replaced.
							httpTopic.searchVideos.clear();
							httpTopic.searchVideos
									.addAll(cacheTopic.searchVideos);
						}
						break;
					}
				}
			}
			homeLoader.topicCache.topicList = httpTopics;
		}

		homeLoader.postMessage(HomePageActivity.FRESH_CHANNEL_DATA_READY, data);
	}

	@Override
	public void onNoData() {
		// A failed refresh posts FRESH_CHANNEL_DATA_READY only when nothing is cached.
		if (homeLoader.topicCache.topicList.size() <= 0) {
			homeLoader.postMessage(HomePageActivity.FRESH_CHANNEL_DATA_READY, null);
		}
	}
}
