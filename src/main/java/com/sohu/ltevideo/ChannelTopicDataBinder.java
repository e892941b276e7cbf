/*
 * Receives one category's asynchronous video-list response and turns it into messages for the home
 * page handler, updating the shared topic cache when refreshing. HomeTopicLoader creates one
 * binder per category request. Every callback path decrements the loader's pendingCount once. Any
 * binder that finds the count at zero or below after its decrement posts the batch-ending message:
 * GET_DATA_FROM_HTTP in load mode 1, PULL_REFRESH_COMPLETE otherwise. Recommended-topic responses
 * are first converted into SearchVideo items, while ordinary category responses already carry
 * them.
 */
package com.sohu.ltevideo;

import com.sohu.app.dataloader.IAsyncDataBinder;
import com.sohu.app.openapi.entity.ChannelTopic;
import com.sohu.app.openapi.entity.ListData;
import com.sohu.app.openapi.entity.OpenAPIWrap;
import com.sohu.app.openapi.entity.RecommendTopic;
import com.sohu.app.openapi.entity.RecommendTopicResponse;
import com.sohu.app.openapi.entity.SearchVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * The topic is the category this request belongs to; it receives the videos and is the payload of
 * most posted messages.
 */
final class ChannelTopicDataBinder implements IAsyncDataBinder {
	private HomeTopicLoader homeLoader;
	private final ChannelTopic topic;

	public ChannelTopicDataBinder(HomeTopicLoader homeLoader,
			ChannelTopic topic) {
		this.homeLoader = homeLoader;
		this.topic = topic;
	}

	// 将推荐专题转换为SearchVideo
	private static SearchVideo transformFromRecommond(RecommendTopic recommend) {
		// Maps a recommended topic onto a SearchVideo flagged as transformed, so it can be listed
		// like a video. The topic id fills both cid and, as a string, vid. A null input gives
		// null.
		if (recommend == null) {
			return null;
		}
		SearchVideo video = new SearchVideo();
		video.setTransformByRecommendTopic(true);
		video.setAlbumPicUrl(recommend.getEntryImgUrl());
		video.setTvName(recommend.getName());
		video.setVideo_url(recommend.getEntryAddressUrl());
		video.setCid(recommend.getId());
		video.setTip(recommend.getTip());
		video.setVid(String.valueOf(recommend.getId()));
		return video;
	}

	@Override
	public final void onDataReady(Object dataHolder) {
		// Locks on the HomeTopicLoader class so concurrent category results passing through here
		// check pendingCount and edit topicCache.topicList one at a time.
		synchronized (HomeTopicLoader.class) {
			// A null result is handled as no data, which does its own count-down.
			if (null == dataHolder) {
				onNoData();
				return;
			}

			List<SearchVideo> videos = null;
			if (topic.isFromRecommondTopic()) {
				RecommendTopicResponse response = (RecommendTopicResponse) dataHolder;
				List<RecommendTopic> recommendTopics = response
						.getSubjectListData();
				// The H5 address is stored in a static field shared by every RecommendTopic user
				// and is also copied to this topic's video_url.
				RecommendTopic.subjectListH5Adress = response
						.getSubjectListH5Adress();
				topic.video_url = RecommendTopic.subjectListH5Adress;
				// A list is always built here, but a response without subjects leaves it empty,
				// which the size check below sends to onNoData.
				videos = new ArrayList<SearchVideo>();
				if (recommendTopics != null && recommendTopics.size() > 0) {
					for (RecommendTopic recommend : recommendTopics) {
						if (recommend != null) {
							SearchVideo video = transformFromRecommond(recommend);
							if (video != null) {
								videos.add(video);
							}
						}
					}
				}
			} else {
				// This cast matches the data type that HomeTopicLoader requests for
				// non-recommended topics.
				ListData topicVideoList = (ListData) ((OpenAPIWrap.ListData) dataHolder)
						.getData();
				if (topicVideoList != null) {
					videos = topicVideoList.getVideos();
				}
			}
			// Only a non-empty list counts as success; null or empty goes to onNoData, which does
			// the count-down on that path.
			if (videos != null && videos.size() > 0) {
				// 加载成功
				homeLoader.decrementPendingCount();
				if (homeLoader.loadMode == 1) {
					topic.setSearchVideos(videos);
					homeLoader.postMessage(HomePageActivity.CACHE_CHANNEL_DATA_READY, topic);
					if (homeLoader.pendingCount <= 0) {
						homeLoader.postMessage(HomePageActivity.GET_DATA_FROM_HTTP, null);
					}
				} else {
					// 刷新，判断此次分类的剧集信息和缓存的剧集信息是否一致
					if (topic.index < homeLoader.topicCache.topicList.size()) {
						// On refresh, topic.index is the position HomeTopicDataBinder gave the
						// topic in the list it installed into topicCache. When that slot exists,
						// the cached topic is replaced only if its videos differ. Example: index 3
						// in a 5-item cache compares with slot 3, while index 5 is appended below.
						ChannelTopic tp = homeLoader.topicCache.topicList
								.get(topic.index);
						// The same message code carries a null payload when nothing changed and
						// the topic when it did.
						if (tp.equalForSearchVideos(videos)) {
							// 相同
							homeLoader.postMessage(HomePageActivity.HAVE_FRESH_SINGLE_CHANNEL_DATA, null);
						} else {
							// 不相同
							topic.setSearchVideos(videos);
							homeLoader.topicCache.topicList.set(topic.index,
									topic);
							homeLoader.postMessage(HomePageActivity.HAVE_FRESH_SINGLE_CHANNEL_DATA, topic);
						}
					} else {
						// An index past the cache's end means the slot is missing, so the topic is
						// appended with its videos.
						topic.setSearchVideos(videos);
						homeLoader.topicCache.topicList.add(topic);
						homeLoader.postMessage(HomePageActivity.HAVE_FRESH_SINGLE_CHANNEL_DATA, topic);
					}
					if (homeLoader.pendingCount <= 0) {
						homeLoader.postMessage(HomePageActivity.PULL_REFRESH_COMPLETE, null);
					}
				}
			} else {
				// 没有可用数据
				onNoData();
			}
		}
	}

	/**
	 * Expired cached data counts as a failure, so it still decrements the pending count through
	 * onNoData.
	 */
	@Override
	public final void onExpiredCacheDataReady(Object dataHolder) {
		// 过期数据不拿出来使用
		onNoData();
	}

	@Override
	public final void onNoData() {
		// 加载失败
		homeLoader.decrementPendingCount();
		if (homeLoader.loadMode == 1) {
			// 首次加载失败
			homeLoader.postMessage(HomePageActivity.NO_CACHE_SINGLE_CHANNEL_DATA, topic);
			if (homeLoader.pendingCount <= 0) {
				homeLoader.postMessage(HomePageActivity.GET_DATA_FROM_HTTP, null);
			}
		} else {
			// On refresh, a topic whose index lies past the end of the cached list is appended
			// even without videos, so it stays in the cache.
			if (topic.index >= homeLoader.topicCache.topicList.size()) {
				homeLoader.topicCache.topicList.add(topic);
			}
			// 刷新失败
			homeLoader.postMessage(HomePageActivity.NO_FRESH_SINGLE_CHANNEL_DATA, topic);
			if (homeLoader.pendingCount <= 0) {
				homeLoader.postMessage(HomePageActivity.PULL_REFRESH_COMPLETE, null);
			}
		}
	}
}
