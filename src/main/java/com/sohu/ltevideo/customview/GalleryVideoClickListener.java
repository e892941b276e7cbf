/*
 * Turns a click on the gallery into one SearchVideo passed to the listener, asking the adapter for
 * its current selection before falling back to the clicked position.
 */
package com.sohu.ltevideo.customview;

import android.view.View;
import android.widget.AdapterView;

import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.ltevideo.adapter.ChannelRecommendGalleryAdapter;
import com.sohu.ltevideo.listener.SearchVideoListener;

/**
 * A tapped gallery page opens the video touched on it (the page's first video when none was
 * marked).
 */
final class GalleryVideoClickListener implements AdapterView.OnItemClickListener {
	private final ChannelRecommendGalleryAdapter adapter;
	private final SearchVideoListener listener;

	GalleryVideoClickListener(ChannelRecommendGalleryAdapter adapter, SearchVideoListener listener) {
		this.adapter = adapter;
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SearchVideo video = adapter.getCurSelVideo();
		if (video == null) {
			// The fallback casts getItem(position), so the adapter's items at gallery positions
			// must be SearchVideo objects.
			video = (SearchVideo) adapter.getItem(position);
		}
		// With no video found or no listener given, the click does nothing.
		if (video != null && listener != null) {
			listener.onSearchVideo(video);
		}
	}
}
