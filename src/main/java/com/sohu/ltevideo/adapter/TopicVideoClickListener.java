/*
 * Sends this row's SearchVideo to the topic adapter's handler as a message with what 10000; if the
 * handler is null, the tap does nothing. The video is captured when the listener is built, not
 * read by position.
 */
package com.sohu.ltevideo.adapter;

import android.os.Message;
import android.view.View;

import com.sohu.app.openapi.entity.SearchVideo;

/**
 * 话题视频点击事件
 */
final class TopicVideoClickListener implements View.OnClickListener {
    private SearchVideo video;
    private TopicAdapter adapter;

    TopicVideoClickListener(TopicAdapter topicAdapter, SearchVideo video) {
        this.adapter = topicAdapter;
        this.video = video;
    }

    @Override
    public final void onClick(View v) {
        Message msg = Message.obtain();
        msg.what = 10000;
        msg.obj = this.video;
        if (this.adapter.handler != null) {
            this.adapter.handler.sendMessage(msg);
        }
    }
}
