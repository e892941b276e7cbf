/*
 * Fills the list's header gallery from a topic video reply. At least two videos are shown, cut to
 * an even count, and anything less hides the gallery. Each outcome sets the owner's isLoading
 * flag, true when the gallery is shown and false when it is hidden, and then calls
 * CategoryTopicLoader.updateLoadState.
 */
package com.sohu.ltevideo;

import android.view.View;

import com.sohu.app.DataProvider;
import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.openapi.entity.ListData;
import com.sohu.app.openapi.entity.SearchVideo;

import java.util.List;

/**
 * 专题视频数据监听器
 */
final class VideoListDataListener implements DataListener {
	private TopicListDataListener holder;

	VideoListDataListener(TopicListDataListener holder) {
		this.holder = holder;
	}

	@Override
	public final void onDataReady(DataHolder dataHolder) {
		ListData data = (ListData) dataHolder.mParsedObject;
		// A single video counts as too few, and the gallery is hidden.
		if (data != null && data.getVideos() != null && data.getVideos().size() > 1) {
			this.holder.owner.isLoading = true;
			int size = data.getVideos().size();
			// An odd count drops the last video: 5 videos show the first 4, while 4 show all 4.
			if (size % 2 == 0) {// 如果偶数集
				holder.owner.activity.mVideoListHelper.showGalleryVideos(data.getVideos());
			} else {// 奇数集
				List<SearchVideo> videos = data.getVideos().subList(0, size - 1);
				holder.owner.activity.mVideoListHelper.showGalleryVideos(videos);
			}
			CategoryTopicLoader.updateLoadState(holder.owner);
		} else {
			this.holder.owner.isLoading = false;
			this.holder.owner.activity.mVideoListHelper.setGalleryVisibility(View.GONE);
			CategoryTopicLoader.updateLoadState(holder.owner);
		}
	}

	@Override
	public final void onNoData(int state) {
		// A failed request hides the gallery. Any other state shows it with a null list, meaning
		// no videos.
		if (state == DataProvider.ERROR_REQUEST_FAILED) {
			holder.owner.isLoading = false;
			this.holder.owner.activity.mVideoListHelper.setGalleryVisibility(View.GONE);
			CategoryTopicLoader.updateLoadState(holder.owner);
		} else {
			holder.owner.isLoading = true;
			holder.owner.activity.mVideoListHelper.showGalleryVideos(null);
			CategoryTopicLoader.updateLoadState(holder.owner);
		}
	}
}
