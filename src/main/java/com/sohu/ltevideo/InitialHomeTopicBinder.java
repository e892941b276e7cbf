/*
 * First-load hooks for the topic-list response: it fills topicCache with the focus topic and
 * category list and posts the matching cache messages. When the list step ends with nothing to
 * load, or the response is missing, it posts GET_DATA_FROM_HTTP, the same message the category
 * binders post once all pending requests finish.
 */
package com.sohu.ltevideo;

import com.sohu.app.openapi.entity.ChannelTopic;

import java.util.List;

final class InitialHomeTopicBinder extends HomeTopicDataBinder {
	private HomeTopicLoader homeLoader;
	
	public InitialHomeTopicBinder(HomeTopicLoader loader) {
		super(loader);
		this.homeLoader = loader;
	}
	
	@Override
	protected void onNoFocusTopic() {
		homeLoader.postMessage(HomePageActivity.NO_CACHE_FOCUCS_DATA_READY, null);
	}

	@Override
	protected void onFocusTopicReady(Object data) {
		homeLoader.topicCache.focusTopic = (ChannelTopic)data;
		homeLoader.postMessage(HomePageActivity.HAVE_CACHE_FOUCS_DATA_READY, data);
	}

	@Override
	protected void onTopicsLoadComplete() {
		homeLoader.postMessage(HomePageActivity.NO_CACHE_CHANNEL_DATA_READY, null);
		homeLoader.postMessage(HomePageActivity.GET_DATA_FROM_HTTP, null);
	}

	@Override
	protected void onTopicListReady(Object data) {
		homeLoader.topicCache.topicList = (List<ChannelTopic>)data;
		homeLoader.postMessage(HomePageActivity.HAVA_CACHE_CHANNEL_DATA_READY, data);
	}

	@Override
	public void onNoData() {
		homeLoader.postMessage(HomePageActivity.GET_DATA_FROM_HTTP, null);
	}
}
