/*
 * Forwards a click to the holder's expandButton through performClick, reusing that button's
 * listener.
 */
package com.sohu.ltevideo.adapter;

import android.view.View;

/**
 * 子列表操作
 */
final class MoreButtonClickProxy implements View.OnClickListener {
    private UploadViewHolder holder;

    MoreButtonClickProxy(UploadViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        this.holder.expandButton.performClick();
    }
}
