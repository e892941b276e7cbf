/*
 * Applies a newly chosen platform to one accurate-search row through the package fields of its
 * owning AppPlatClickListener. It records the platform on the item, creates the grid adapter if
 * there is none yet, trims long video lists, and feeds them to the adapter. It then sets grid
 * visibility and redraws the platform background.
 */
package com.sohu.ltevideo.search.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.sohu.ltevideo.R;
import com.sohu.ltevideo.search.entity.AppPlat;
import com.sohu.ltevideo.search.entity.AppPlat.AppPlatChangedListener;
import com.sohu.ltevideo.search.entity.AppPlatVideo;

import java.util.ArrayList;
import java.util.List;

final class AppPlatChangeHandler implements AppPlatChangedListener {
	private AppPlatClickListener owner;
	
	AppPlatChangeHandler(AppPlatClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onAppPlatChanged(AppPlat newAppPlat) {
		if (newAppPlat != null) {
			if (owner.item != null) {
				owner.item.setCurrentAppPlat(newAppPlat);
			}
			AppPlatVideoAdapter adapter = (AppPlatVideoAdapter) owner.gridView.getAdapter();
			if (adapter == null) {
				adapter = new AppPlatVideoAdapter(owner.context, newAppPlat);
				owner.gridView.setAdapter(adapter);
			}
			List<AppPlatVideo> videos = newAppPlat.getList();
			if (owner.item != null) {
				// Rank way 0 allows ten cells and any other value allows three; with no item the
				// list passes untrimmed.
				int maxCount = (owner.item.rankWayForCommonVideos() == 0 ? 10 : 3);
				if ((videos != null) && (videos.size() > maxCount)) {
					// keep the first and last videos, with a "..." placeholder in between
					AppPlatVideo toAdd = null;
					List<AppPlatVideo> newList = new ArrayList<AppPlatVideo>();
					// With maxCount 10, half is 5, so the first 5 videos, the placeholder and the
					// last 10-5-1 = 4 give 10 entries; with 3 it is 1 + 1 + 1.
					int half = maxCount / 2;
					newList.addAll(videos.subList(0, half));
					toAdd = new AppPlatVideo();
					toAdd.setTv_name("...");
					// The placeholder takes the vid and html5 url of the first video.
					toAdd.setVid(videos.get(0).getVid());
					toAdd.setUrl_html5(videos.get(0).getUrl_html5());
					newList.add(toAdd);
					newList.addAll(videos.subList(videos.size() - (maxCount - half - 1), videos.size()));
					videos = newList;
				}
			}
			// The adapter gets 19 only when the item's rank way is 1, and 17 otherwise, including
			// when there is no item.
			adapter.updateAppPlatVideos(videos, (owner.item != null && owner.item.rankWayForCommonVideos() == 1) ? 19 : 17, newAppPlat);
			if (owner.item != null) {
				// With no item, the grid's visibility is left as it was.
				owner.gridView.setVisibility(owner.item.isMultiVideoAccurateSearch(newAppPlat) ? View.VISIBLE : View.GONE);
			}
			Drawable triangle = owner.context.getResources().getDrawable(R.drawable.pic_triangle_title);
			owner.adapter.setPlatBackGround(owner.holder, newAppPlat, triangle);
		}
	}

}
