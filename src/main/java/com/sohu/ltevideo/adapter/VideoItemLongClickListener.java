/*
 * A long press posts the video at the captured position to the adapter's handler with what set to
 * 10001, but only when PropertiesHelper.showDebug() is true.
 */
package com.sohu.ltevideo.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sohu.app.appHelper.properties.PropertiesHelper;

/**
 * 视频长按回调
 */
final class VideoItemLongClickListener implements View.OnLongClickListener {

	VideoItemLongClickListener(final VideoListNewCheckMoreAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}
	private VideoListNewCheckMoreAdapter adapter;
	private int position;

	@Override
	public final boolean onLongClick(View v) {

		if (PropertiesHelper.showDebug()) {
			Message msg = Message.obtain();
			msg.what = 10001;
			msg.obj = adapter.mVideoList.get(position);
			if (adapter.handler.get() != null) {
				((Handler) adapter.handler.get()).sendMessage(msg);
			}
		}
		// Returning false leaves the long press unconsumed, so the view's normal handling goes on.
		return false;
	}
}
