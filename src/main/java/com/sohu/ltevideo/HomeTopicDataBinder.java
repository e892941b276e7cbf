/*
 * Base callback for the home page topic-list response. It splits the response into a focus topic
 * and category topics and starts a follow-up request for each of them. Subclasses decide through
 * four hooks what to cache and which messages to post, with one subclass for first load and one
 * for refresh. The shared loader's pendingCount is set here before any category request starts,
 * and each ChannelTopicDataBinder counts it down later.
 */
package com.sohu.ltevideo;

import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.dataloader.AsyncDataLoaderParam;
import com.sohu.app.dataloader.AsyncDataProvider;
import com.sohu.app.dataloader.DefaultAsyncDataBinder;
import com.sohu.app.openapi.entity.ChannelTopic;
import com.sohu.app.openapi.entity.ChannelTopicList;
import com.sohu.app.openapi.entity.OpenAPIWrap;
import com.sohu.app.openapi.entity.OpenAPIWrap.SearchData;
import com.sohu.app.openapi.entity.SpecialTopicSwitch;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;

/**
 * onDataReady流程：<br>
 * <br>
 * 1、有焦点图时回调onFocusTopicReady，并发起焦点图详情请求{@link SearchVideoDataBinder}，没有则回调onNoFocusTopic<br>
 * 2、过滤分类列表，列表为空时回调onTopicsLoadComplete<br>
 * 3、列表不为空时回调onTopicListReady，并发起各个分类的请求{@link ChannelTopicDataBinder}<br>
 * 子类实现有两种：首次加载{@link InitialHomeTopicBinder}和刷新{@link RefreshHomeTopicBinder}<br>
 */
abstract class HomeTopicDataBinder extends DefaultAsyncDataBinder {
	private HomeTopicLoader homeLoader;

	HomeTopicDataBinder(HomeTopicLoader homeLoader) {
		this.homeLoader = homeLoader;
	}
	
	@Override
	public void onDataReady(Object data) {
		// A null response or an empty wrapper is passed to the subclass's onNoData, which each
		// subclass overrides.
		if (data == null
				|| ((OpenAPIWrap.ChannelTopicList)data).getData() == null) {
			onNoData();
			return;
		}

		// 焦点图
		ChannelTopicList channelTopicList = ((OpenAPIWrap.ChannelTopicList)data).getData();
		ChannelTopic focusTopic = channelTopicList.getFocusTopic();
		if (focusTopic == null) {
			onNoFocusTopic();	
		} else {
			onFocusTopicReady(focusTopic);
			// 根据返回的焦点图信息来请求对应的焦点图详情数据进行处理
			String url = URLFactory.getTopicVideoListUrl(focusTopic.video_url, 0,
					focusTopic.columnType, focusTopic.columnId, 7, 1);
			// The focus detail request uses the loader's current mode, and SearchVideoDataBinder
			// later stores or compares the focus videos.
			AsyncDataLoaderParam param = new AsyncDataLoaderParam();
			param.setRequest(new HttpGet(url));
			param.setLoadMode(homeLoader.loadMode);
			param.setDataType(OpenAPIWrap.SearchData.class);
			param.setCheckMode(1);
			AsyncDataProvider.getData("home", param, new SearchVideoDataBinder(this.homeLoader, 
					focusTopic));
		}

		// 分类列表
		List<ChannelTopic> channelTopics = channelTopicList
				.getTopicList();
		int cacheTopicsSize = channelTopics.size();
		List<ChannelTopic> dataSource = new ArrayList<ChannelTopic>();
		for (int i = 0; i < cacheTopicsSize; i++) {
			ChannelTopic topic = channelTopics.get(i);
			// columnType为1的分类不加入数据
			if (topic.columnType == 1) {
				continue;
			}
			dataSource.add(topic);
		}
		// The count comes from the filtered list. Example: 3 topics that all have columnType 1
		// give 0, which takes the empty branch.
		cacheTopicsSize = dataSource.size();
		homeLoader.setPendingCount(cacheTopicsSize);

		if (homeLoader.pendingCount <= 0) {
			// 没有获取到主页中的分类列表数据
			homeLoader.topicCache.topicList = dataSource;
			// The empty filtered list has already replaced the cached list at this point.
			onTopicsLoadComplete();
		} else {
			// When the special-topic switch is on, a synthetic recommended-topic entry is put at
			// position 0 and the pending count is raised to cover it. Example: 4 categories become
			// 5 pending requests.
			if (SpecialTopicSwitch.isOpened()) {
				ChannelTopic topic = new ChannelTopic();
				topic.setFromRecommondTopic(true);
				topic.jumpCateCode = -1;
				topic.name = HomeTopicLoader.topicName;
				topic.layout = 5;
				dataSource.add(0, topic);
				homeLoader.setPendingCount(dataSource.size());
			}
			// 更新动态的缓存
			onTopicListReady(dataSource);
			// Indexes are assigned after the insert, so each topic's index equals its position in
			// the list just passed to onTopicListReady. ChannelTopicDataBinder uses that index to
			// find the topic's cache slot.
			for (int i = 0; i < dataSource.size(); i++) {
				ChannelTopic topic = dataSource.get(i);
				topic.index = i;
				// 加载每个分类的数据
				homeLoader.loadTopicVideos(topic, homeLoader.loadMode);				
			}
		}
	}
	
	/**
	 * Hooks implemented by InitialHomeTopicBinder and RefreshHomeTopicBinder; onTopicListReady
	 * receives the filtered List<ChannelTopic>.
	 */
	protected abstract void onNoFocusTopic();
	protected abstract void onFocusTopicReady(Object data);
	protected abstract void onTopicListReady(Object data);
	protected abstract void onTopicsLoadComplete();
	
}
