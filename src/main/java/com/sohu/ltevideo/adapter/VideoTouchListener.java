/*
 * Records the bound video as the adapter's curSelViedeo on every touch event. It returns false, so
 * the touch still goes on to the view's usual handling.
 */
package com.sohu.ltevideo.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.sohu.app.openapi.entity.SearchVideo;

final class VideoTouchListener implements View.OnTouchListener {
	private ChannelRecommendGalleryAdapter adapter;
	private SearchVideo video;

	VideoTouchListener(final ChannelRecommendGalleryAdapter adapter, final SearchVideo video) {
		this.adapter = adapter;
		this.video = video;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		adapter.curSelViedeo = video;
		return false;
	}
	
}
