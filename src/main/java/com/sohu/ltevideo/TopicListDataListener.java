/*
 * Handles the reply to a channel's topic-list request made for CategoryTopicLoader. The channel id
 * is copied from owner when the listener is built and compared with owner's current id on each
 * callback, so a reply for an earlier channel does nothing.
 */
package com.sohu.ltevideo;

import com.sohu.app.DataProvider;
import com.sohu.app.openapi.entity.ChannelTopic;
import com.sohu.app.openapi.entity.ChannelTopicList;

import java.util.List;

/**
 * 频道专题列表回调：取焦点专题（没有时取第一个专题）并请求它的视频
 */
final class TopicListDataListener implements DataProvider.DataListener {
	final CategoryTopicLoader owner;
	/** The channel asked for; a reply for another channel is dropped. */
	private final int channelId;

	TopicListDataListener(CategoryTopicLoader owner) {
		this.owner = owner;
		this.channelId = owner.channelId;
	}

	@Override
	public void onDataReady(DataProvider.DataHolder dataHolder) {
		if (channelId != owner.channelId) {
			return;
		}
		// A null holder is handled like an empty list and ends in onNoRecommend.
		ChannelTopicList topicList = dataHolder == null ? null
				: (ChannelTopicList) dataHolder.mParsedObject;
		ChannelTopic topic = null;
		if (topicList != null) {
			topic = topicList.getFocusTopic();
			List<ChannelTopic> topics = topicList.getTopicList();
			// Example: no focus topic and a list [t1, t2] gives t1; an empty or null list gives
			// onNoRecommend.
			if (topic == null && topics != null && topics.size() > 0) {
				topic = topics.get(0);
			}
		}
		if (topic == null) {
			owner.onNoRecommend();
		} else {
			owner.requestTopicVideos(topic, this);
		}
	}

	@Override
	public void onNoData(int errorCode) {
		if (channelId != owner.channelId) {
			return;
		}
		// The same answers as for the topic's videos (VideoListDataListener.onNoData).
		new VideoListDataListener(this).onNoData(errorCode);
	}
}
