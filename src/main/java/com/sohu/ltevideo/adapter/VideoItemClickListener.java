/*
 * Posts the video at the captured position to the adapter's handler with what set to 10000. The
 * list is read at click time, so whatever item is at that index then is the one sent. A null
 * handler or an empty reference drops the message.
 */
package com.sohu.ltevideo.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 视频点击回调
 */
final class VideoItemClickListener implements View.OnClickListener {

	VideoItemClickListener(final VideoListNewCheckMoreAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}
	private VideoListNewCheckMoreAdapter adapter;
	private int position;

	@Override
	public final void onClick(View v) {
		Message msg = Message.obtain();
		msg.what = 10000;
		msg.obj = adapter.mVideoList.get(position);
		if (adapter.handler != null && adapter.handler.get() != null) {
			((Handler) adapter.handler.get()).sendMessage(msg);
		}

	}
}
