/*
 * Click listener bound to one local video item that forwards that item to a selection callback.
 * With no callback the click is ignored, and a null item is passed through as is.
 */
package com.sohu.ltevideo;

import android.view.View;

import com.sohu.app.widgetHelper.localVideoThumb.LocalVideoInfo;

final class VideoItemClickListener implements View.OnClickListener {

	private final LocalVideoInfo info;
	private final VideoSelectCallback callback;
	
	public VideoItemClickListener(LocalVideoInfo info, VideoSelectCallback callback) {
		this.info = info;
		this.callback = callback;
	}
	

	@Override
	public final void onClick(View v) {
		
		if (callback != null) {
			callback.onVideoSelected(info);
		}

	}

}
