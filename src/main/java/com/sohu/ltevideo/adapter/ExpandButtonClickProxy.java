/*
 * Forwards a click to the holder's expandButton through performClick, so the tapped view runs that
 * button's listener.
 */
package com.sohu.ltevideo.adapter;

import android.view.View;

/**
 * 子列表操作
 */
final class ExpandButtonClickProxy implements View.OnClickListener {
    private UploadViewHolder holder;

    ExpandButtonClickProxy(UploadViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        this.holder.expandButton.performClick();
    }
}
