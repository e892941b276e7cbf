/*
 * Sends the video at this row's position to the adapter's handler as a message with what 10000.
 */
package com.sohu.ltevideo.adapter;

import android.os.Message;
import android.view.View;

/**
 * 精品视频item点击事件
 */
final class TopVideoClickListener implements View.OnClickListener {
    private int position;
    private TopVideoGridAdapter adapter;

    TopVideoClickListener(TopVideoGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Message msg = Message.obtain();
        msg.what = 10000;
        // The list item is read at click time, so the position must still be within mVideoList.
        // The message is sent only while both the handler reference and its target are non-null.
        msg.obj = this.adapter.mVideoList.get(this.position);
        if (this.adapter.handler != null && this.adapter.handler.get() != null) {
            this.adapter.handler.get().sendMessage(msg);
        }
    }
}
