/*
 * Posts the bound SearchVideo to the adapter's mHandler as a Message whose what is 10000, the same
 * code used by the video and topic item listeners. When there is no handler, nothing is sent.
 */
package com.sohu.ltevideo.adapter;

import android.os.Message;
import android.view.View;

import com.sohu.app.openapi.entity.SearchVideo;

final class FocusItemClickListener implements View.OnClickListener {
	private FocusListAdapter adapter;
	private SearchVideo video;

	FocusItemClickListener(final FocusListAdapter adapter, final SearchVideo video) {
		this.adapter = adapter;
		this.video = video;
	}

	@Override
	public final void onClick(View v) {
		Message msg = Message.obtain();
		msg.what = 10000;
		msg.obj = video;
		if (adapter.mHandler != null) {
			adapter.mHandler.sendMessage(msg);
		}
	}
}
