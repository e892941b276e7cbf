/*
 * Handles a click on a favorite row. In the adapter's check mode it toggles the row's checkbox
 * through performClick; otherwise it opens VideoDetailActivity for the video.
 */
package com.sohu.ltevideo.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sohu.app.entity.FavoriteVideo;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.ltevideo.detail.VideoDetailActivity;

final class FavoriteItemClickListener implements View.OnClickListener {
	private FavoritesAdapter adapter;
	private FavoriteItemViewHolder holder;
	private FavoriteVideo video;

	FavoriteItemClickListener(final FavoritesAdapter adapter, final FavoriteItemViewHolder holder,
			final FavoriteVideo video) {
		this.adapter = adapter;
		this.holder = holder;
		this.video = video;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.mCanCheck) {
			holder.checkBox.performClick();
		} else {
			// The cid is copied as is, while vid, sid and fee are turned into strings and the type
			// is fixed at "0". The resulting SearchVideo is passed under the searchvideo extra,
			// together with a fixed channel id and a from value of favorite.
			SearchVideo sv = new SearchVideo();
			sv.setCid(video.getCid());
			sv.setVid(String.valueOf(video.getVid()));
			sv.setSid(String.valueOf(video.getSid()));
			sv.setFee(String.valueOf(video.getFee()));
			sv.setType("0");
			Intent intent = new Intent();
			intent.setClass(adapter.mContext, VideoDetailActivity.class);

			Bundle bundle = new Bundle();
			bundle.putSerializable("searchvideo", sv);
			intent.putExtras(bundle);
			intent.putExtra("channelid", "1000050002");
			intent.putExtra("from", "favorite");
			adapter.mContext.startActivity(intent);
		}
	}
}
