/*
 * Only in debug mode, a long press sends the video at this position to the adapter's handler. It
 * uses what 10000, the same code the normal click uses.
 */
package com.sohu.ltevideo.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sohu.app.appHelper.properties.PropertiesHelper;

/**
 * 精品视频item长按事件
 */
final class TopVideoLongClickListener implements View.OnLongClickListener {
    private int position;
    private TopVideoGridAdapter adapter;

    TopVideoLongClickListener(TopVideoGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (PropertiesHelper.showDebug()) {
            Message msg = Message.obtain();
            msg.what = 10000;
            msg.obj = this.adapter.mVideoList.get(position);
            if (this.adapter.handler.get() != null) {
                ((Handler) this.adapter.handler.get()).sendMessage(msg);
            }
        }
        // Returning false marks the long press as not consumed, whether or not a message was sent.
        return false;
    }
}
