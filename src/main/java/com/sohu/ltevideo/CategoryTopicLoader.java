package com.sohu.ltevideo;

import android.view.View;

import com.sohu.app.DataProvider;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.openapi.entity.ChannelTopic;

/**
 * 分类页推荐（画廊）加载：取选中频道的专题列表，用其中的焦点专题（没有时用第一个专题）的视频填充列表上方的画廊
 */
final class CategoryTopicLoader {

	/** Videos asked for the gallery, two per gallery page. */
	private static final int GALLERY_VIDEO_COUNT = 8;

	final CategoryActivity activity;
	/** The selected channel, whose recommendations are loaded. */
	int channelId;
	/** Result of the last load: whether the gallery area is to be shown. */
	boolean isLoading;
	/** Whether the selected channel shows recommendations above its list. */
	boolean hasRecommend;

	CategoryTopicLoader(CategoryActivity activity) {
		this.activity = activity;
	}

	/**
	 * A channel was selected: its recommendations replace the gallery's.
	 */
	final void onChannelSelected(int channelId) {
		this.channelId = channelId;
		requestRecommend();
	}

	/**
	 * Requests the selected channel's topic list; TopicListDataListener goes on with the topic's
	 * videos.
	 */
	final void requestRecommend() {
		String url = URLFactory.getHomePageTopicListUrl(channelId);
		DataProvider.getInstance().getOpenAPIDataWithContext(activity, url,
				new TopicListDataListener(this), new ChannelTopicListType().getType(), true);
	}

	/**
	 * Requests the videos of the recommended topic; VideoListDataListener shows them.
	 */
	final void requestTopicVideos(ChannelTopic topic, TopicListDataListener holder) {
		String url = URLFactory.getTopicVideoListUrl(topic.video_url, 0, topic.columnType,
				topic.columnId, GALLERY_VIDEO_COUNT, 1);
		DataProvider.getInstance().getOpenAPIDataWithContext(activity, url,
				new VideoListDataListener(holder), new ListDataType().getType(), true);
	}

	/**
	 * Hides the gallery: the channel has nothing to recommend.
	 */
	final void onNoRecommend() {
		isLoading = false;
		activity.mVideoListHelper.setGalleryVisibility(View.GONE);
		updateLoadState(this);
	}

	/**
	 * A load has ended: keeps its result and shows the gallery only while the filters are at
	 * their defaults.
	 */
	static void updateLoadState(CategoryTopicLoader owner) {
		owner.hasRecommend = owner.isLoading;
		CategoryPanelController categoryHelper = owner.activity.mCategoryHelper;
		if (categoryHelper != null) {
			CategoryPanelController.updateRecommendVisibility(categoryHelper,
					categoryHelper.categories);
		}
	}
}
