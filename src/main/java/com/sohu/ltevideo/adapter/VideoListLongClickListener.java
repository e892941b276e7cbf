/*
 * In debug mode, a long press posts the video at this position to the adapter's handler with what
 * 10001, a different code from the click's 10000. Outside debug mode nothing is sent.
 */
package com.sohu.ltevideo.adapter;

import android.os.Message;
import android.view.View;

import com.sohu.app.appHelper.properties.PropertiesHelper;

final class VideoListLongClickListener implements View.OnLongClickListener {
    private int position;
    private VideoListNewAdapter adapter;

    VideoListLongClickListener(VideoListNewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (PropertiesHelper.showDebug()) {
            Message msg = Message.obtain();
            msg.what = 10001;
            msg.obj = this.adapter.mVideoList.get(this.position);
            if (this.adapter.handler.get() != null) {
                this.adapter.handler.get().sendMessage(msg);
            }
        }
        // Returning false marks the long press as not consumed, whether or not a message was sent.
        return false;
    }
}
