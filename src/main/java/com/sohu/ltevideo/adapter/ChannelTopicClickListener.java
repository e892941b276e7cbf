/*
 * Sends the clicked topic to the adapter's handler as a Message whose what is 3. When the handler
 * is null, the click is dropped.
 */
package com.sohu.ltevideo.adapter;

import android.os.Message;
import android.view.View;

import com.sohu.app.openapi.entity.ChannelTopic;

final class ChannelTopicClickListener implements View.OnClickListener {
	ChannelTopicClickListener(final HomePageChannelAdapter adapter, final ChannelTopic topic) {
		this.adapter = adapter;
		this.topic = topic;
	}
	private HomePageChannelAdapter adapter;
	private ChannelTopic topic;

	@Override
	public final void onClick(View v) {
		Message msg = Message.obtain();
		msg.what = 3;
		msg.obj = topic;
		if (adapter.handler != null) {
			adapter.handler.sendMessage(msg);
		}

	}
}
