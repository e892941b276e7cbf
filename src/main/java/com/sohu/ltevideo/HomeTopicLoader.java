/*
 * Coordinates home page loading. It issues the topic-list request, one request per category and a
 * focus-topic detail request, then reports results to a Handler as Message codes. Every binder
 * shares this loader's pendingCount, loadMode and topicCache. loadMode must be set before
 * loadHomePageTopics, because it picks the first-load or refresh binder and is passed to the
 * requests. The Handler is held weakly, so messages are dropped once it has been collected.
 */
package com.sohu.ltevideo;

import android.os.Handler;
import android.os.Message;

import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.dataloader.AsyncDataLoaderParam;
import com.sohu.app.dataloader.AsyncDataProvider;
import com.sohu.app.openapi.entity.ChannelTopic;
import com.sohu.app.openapi.entity.OpenAPIWrap.ChannelTopicList;
import com.sohu.app.openapi.entity.OpenAPIWrap.ListData;
import com.sohu.app.openapi.entity.OpenAPIWrap.SearchData;
import com.sohu.app.openapi.entity.OpenAPIWrap;
import com.sohu.app.openapi.entity.RecommendTopicResponse;

import java.lang.ref.WeakReference;
import java.util.List;

import org.apache.http.client.methods.HttpGet;

/**
 * 首页分类数据的加载和缓存
 * 
 * 首次加载流程：<br>
 * 1、{@link #loadHomePageTopics()}加载热门分类数据<br>
 * 2、加载完热门分类数据回调之后，topicCache的topicList初始化为热门分类列表，再加载每个分类数据<br>
 * 3、每个分类的数据加载完之后，写入对应的分类并发送消息<br>
 * 
 * 刷新流程：<br>
 * 1、{@link #loadHomePageTopics()}加载热门分类数据<br>
 * 2、遍历topicCache的topicList每个分类，找到则沿用缓存的剧集数据，没找到不更新<br>
 * 3、topicCache的topicList直接更新为新的列表数据<br>
 * 4、加载每个分类数据，与缓存不一致时更新缓存<br>
 */
public class HomeTopicLoader {
	// 待加载的分类数
	// 开始加载时初始化为分类列表的总数，每加载完一个分类，执行减1，当减为0的时候，完成加载事件
	int pendingCount = 0;
	/**
	 * Every binder tests for 1 to take the first-load path; any other value takes the refresh
	 * path.
	 */
	int loadMode;
	
	private final WeakReference<Handler> handlerRef;
	final TopicCache topicCache = new TopicCache();
	/**
	 * Static, so the name given to the most recently constructed loader is the one used for the
	 * inserted recommended-topic entry.
	 */
	public static String topicName = "";
	
	public HomeTopicLoader(Handler handler, String name){
		handlerRef = new WeakReference<Handler>(handler);
		topicName = name;
	}

	void postMessage(int what, Object obj) {
		// Posts only while the handler is still reachable; otherwise the message is silently
		// discarded.
		if (handlerRef != null && handlerRef.get() != null) {
			Message msg = Message.obtain();
			msg.what = what;
			msg.obj = obj;
			handlerRef.get().sendMessage(msg);
		}
	}

	/**
	 * 首页某个分类的数据读到缓存
	 */
	synchronized void loadTopicVideos(ChannelTopic topic, int loadMode) {
		// Recommended topics use the special-topic list endpoint and expect a
		// RecommendTopicResponse. Other topics build the URL from their own video_url and column
		// fields and expect OpenAPIWrap.ListData, which matches the casts in
		// ChannelTopicDataBinder.
		String url;
		AsyncDataLoaderParam param = new AsyncDataLoaderParam();
		if (topic.isFromRecommondTopic()) {
			url = URLFactory.getSpecialTopicListURL(1, 11);
			param.setDataType(RecommendTopicResponse.class);
		} else {
			url = URLFactory.getTopicVideoListUrl(topic.video_url, 0, topic.columnType, topic.columnId, 11, 1);
			param.setDataType(OpenAPIWrap.ListData.class);
		}
		param.setRequest(new HttpGet(url));
		param.setLoadMode(loadMode);
		param.setCheckMode(0);
		AsyncDataProvider.getData("home", param, new ChannelTopicDataBinder(
				this, topic));
	}
	
	/**
	 * Called once per finished category by ChannelTopicDataBinder. The count can drop below zero,
	 * and callers treat that like zero by testing <= 0.
	 */
	synchronized final void decrementPendingCount() {
		pendingCount--;
	}
	
	/**
	 * Called before the category requests start, so that every result is counted against the full
	 * total.
	 */
	synchronized final void setPendingCount(int i) {
		pendingCount = i;
	}
	
	/**
	 * 刷新方式下加载首页某个分类的数据
	 * 
	 * @param topic
	 *            分类信息
	 * @param totalPage
	 *            请求的页数
	 */ 
	private synchronized void loadTopicVideosForRefresh(ChannelTopic topic, int totalPage) {
		// Differs from loadTopicVideos only in passing load mode 2 to the request and totalPage
		// for ordinary topics; recommended topics ignore totalPage. The binder still branches on
		// the loader's loadMode field, not on this request parameter.
		String url;
		AsyncDataLoaderParam param = new AsyncDataLoaderParam();
		if (topic.isFromRecommondTopic()) {
			url = URLFactory.getSpecialTopicListURL(1, 11);
			param.setDataType(RecommendTopicResponse.class);
		} else {
			url = URLFactory.getTopicVideoListUrl(topic.video_url, 0, topic.columnType, topic.columnId, 11, totalPage);
			param.setDataType(OpenAPIWrap.ListData.class);
		}
		param.setRequest(new HttpGet(url));
		param.setLoadMode(2);
		param.setCheckMode(0);
		AsyncDataProvider.getData("home", param, new ChannelTopicDataBinder(
				this, topic));
	}
	/**
	 * 热门分类加载核心代码
	 */
	public final void loadHomePageTopics() {
		// The binder is chosen by loadMode at call time, and its onDataReady sets pendingCount and
		// starts the category requests.
		String url = URLFactory.getHomePageTopicListUrl(0); 
		AsyncDataLoaderParam param = new AsyncDataLoaderParam();
		param.setRequest(new HttpGet(url));
		param.setLoadMode(loadMode);
		param.setDataType(OpenAPIWrap.ChannelTopicList.class);
		param.setCheckMode(1);
		if (loadMode == 1)
			AsyncDataProvider.getData("home", param, new InitialHomeTopicBinder(this));
		else
			AsyncDataProvider.getData("home", param, new RefreshHomeTopicBinder(this));
	}

	public final void setLoadMode(int loadMode) {
		this.loadMode = loadMode;
	}
	
	/**
	 * 刷新焦点图和传入的分类列表
	 * @param channelTopicList 需要刷新的分类列表
	 * @param totalPage 每个分类请求的页数
	 */
	public final void refreshTopics(List<ChannelTopic> channelTopicList,
			int totalPage) {
		// Refreshes the cached focus topic, if any, and the given categories without reloading the
		// topic list. pendingCount is reset to the list's size. A null list leaves the count
		// unchanged and starts no category request. The topics keep the index they already carry.
		int cacheTopicsSize;
		if (topicCache != null) {
			if (topicCache.focusTopic != null) {
				String url = URLFactory.getTopicVideoListUrl(topicCache.focusTopic.video_url, 0, 
						topicCache.focusTopic.columnType, topicCache.focusTopic.columnId, 7, 1);
				AsyncDataLoaderParam param = new AsyncDataLoaderParam();
				param.setRequest(new HttpGet(url));
				param.setLoadMode(2);
				param.setDataType(OpenAPIWrap.SearchData.class);
				param.setCheckMode(1);
				AsyncDataProvider.getData("home", param, new SearchVideoDataBinder(this, topicCache.focusTopic));
			}

			if (channelTopicList != null) {
				cacheTopicsSize = channelTopicList.size();
				setPendingCount(cacheTopicsSize);
				for (int i = 0; i < channelTopicList.size(); i++) {
					ChannelTopic topic = channelTopicList.get(i);
					loadTopicVideosForRefresh(topic, totalPage);
				}
			}
		}
	}
}
