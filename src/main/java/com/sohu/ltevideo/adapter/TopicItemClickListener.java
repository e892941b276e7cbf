/*
 * Turns a tap on an item in a topic's list into a Message for the home page adapter's handler. The
 * message carries the tapped video plus the topic's column type and column id.
 */
package com.sohu.ltevideo.adapter;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.sohu.app.openapi.entity.ChannelTopic;

final class TopicItemClickListener implements AdapterView.OnItemClickListener {
	TopicItemClickListener(final HomePageChannelAdapter adapter, final ChannelTopic topic) {
		this.adapter = adapter;
		this.topic = topic;
	}

	private HomePageChannelAdapter adapter;
	private ChannelTopic topic;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tap is dropped unless the list is backed by a TopicAdapter that has a video list and
		// the position falls inside it; with five videos, position 5 is ignored.
		if (parent != null && parent.getAdapter() != null && parent.getAdapter() instanceof TopicAdapter) {
			TopicAdapter topicAdapter = (TopicAdapter) parent.getAdapter();
			if (topicAdapter.getVideoList() != null && position < topicAdapter.getVideoList().size()) {
				Message msg = Message.obtain();
				msg.what = 10000;
				msg.obj = topicAdapter.getVideoList().get(position);
				msg.arg1 = topic.columnType;
				msg.arg2 = topic.columnId;
				if (adapter.handler != null) {
					adapter.handler.sendMessage(msg);
				}
			}
		}

	}
}
