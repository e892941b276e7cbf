/*
 * Keeps the adapter's checked-id and checked-title lists in step with a favorite's checkbox, then
 * reports the new checked-id count to the adapter's callback.
 */
package com.sohu.ltevideo.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.sohu.app.entity.FavoriteVideo;

final class FavoriteCheckListener implements View.OnClickListener {
	private FavoritesAdapter adapter;
	private long videoId;
	private FavoriteVideo video;

	FavoriteCheckListener(final FavoritesAdapter adapter, final long videoId, final FavoriteVideo video) {
		this.adapter = adapter;
		this.videoId = videoId;
		this.video = video;
	}

	@Override
	public final void onClick(View v) {
		// A click from a view that is not a CheckBox changes nothing and reports nothing.
		if (v instanceof CheckBox) {
			if (((CheckBox) v).isChecked()) {
				// The contains checks keep each id and each subject name in the lists at most
				// once, so two videos with the same subject name share one title entry.
				if (!adapter.mFavoritesCheckList.contains(videoId)) {
					adapter.mFavoritesCheckList.add(Long.valueOf(videoId));
				}
				if (!adapter.checkedTitleList.contains(video.getSubject_name())) {
					adapter.checkedTitleList.add(video.getSubject_name());
				}
			} else {
				if (adapter.mFavoritesCheckList.contains(videoId)) {
					adapter.mFavoritesCheckList.remove(Long.valueOf(videoId));

				}

				if (adapter.checkedTitleList.contains(video.getSubject_name())) {
					adapter.checkedTitleList.remove(video.getSubject_name());
				}
			}
			// For example, with three ids checked, unchecking one reports 2.
			adapter.mFavCallback.onCheckStateChanged(adapter.mFavoritesCheckList.size());
		}
	}
}
