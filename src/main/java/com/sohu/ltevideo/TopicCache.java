/*
 * Holds the focus topic and the category list that every binder of one HomeTopicLoader reads and
 * replaces.
 */
package com.sohu.ltevideo;

import com.sohu.app.openapi.entity.ChannelTopic;

import java.util.ArrayList;
import java.util.List;

/**
 * 焦点图和分类列表的缓存
 */
public final class TopicCache {
	public List<ChannelTopic> topicList = new ArrayList<ChannelTopic>();
	public ChannelTopic focusTopic;
}
