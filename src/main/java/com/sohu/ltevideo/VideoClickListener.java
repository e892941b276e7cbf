/*
 * Handles a tap on a gallery video: the activity opens the video with a fixed source code, and
 * then a category log is sent with action 5013, the video's topic id and the current channel id as
 * text.
 */
package com.sohu.ltevideo;

import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.ltevideo.listener.SearchVideoListener;
import com.sohu.ltevideo.utils.ActionLogUtil;

final class VideoClickListener implements SearchVideoListener {
	private CategoryListController owner;

	VideoClickListener(CategoryListController owner) {
		this.owner = owner;
	}

	@Override
	public final void onSearchVideo(SearchVideo video) {
		int cId = owner.activity.mChannelHelper.channel.getChannelId(); // 频道id
		owner.activity.clickVideo(video, "1000020001");
		ActionLogUtil.sendCategoryLog(5013, video, video.getTopicId(),
				String.valueOf(cId), null);

	}
}
