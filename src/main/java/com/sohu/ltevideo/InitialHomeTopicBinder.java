package com.sohu.ltevideo;

import com.sohu.app.openapi.entity.ChannelTopic;

import java.util.List;

/**
 * First-load hooks: stores the focus topic and topic list in the cache and posts them.
 */
final class InitialHomeTopicBinder extends HomeTopicDataBinder {
	private HomeTopicLoader homeLoader;
	
	public InitialHomeTopicBinder(HomeTopicLoader loader) {
		super(loader);
		this.homeLoader = loader;
	}
	
	@Override
	protected void onNoFocusTopic() {
		homeLoader.postMessage(10001, null);
	}

	@Override
	protected void onFocusTopicReady(Object data) {
		homeLoader.topicCache.focusTopic = (ChannelTopic)data;
		homeLoader.postMessage(10002, data);
	}

	@Override
	protected void onTopicsLoadComplete() {
		// With no topics, no topic replies follow, so 10004 and the completion message 10016 are
		// sent together.
		homeLoader.postMessage(10004, null);
		homeLoader.postMessage(10016, null);
	}

	@Override
	protected void onTopicListReady(Object data) {
		homeLoader.topicCache.topicList = (List<ChannelTopic>)data;
		homeLoader.postMessage(10005, data);
	}

	@Override
	public void onNoData() {
		// A failed topic list load still ends the first load with 10016.
		homeLoader.postMessage(10016, null);
	}
}
