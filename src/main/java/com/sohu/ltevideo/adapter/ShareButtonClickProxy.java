/*
 * Forwards a click to the holder's shareButton through performClick, so the tapped view triggers
 * that button's share handling.
 */
package com.sohu.ltevideo.adapter;

import android.view.View;

/**
 * 上传列表子列表操作
 */
final class ShareButtonClickProxy implements View.OnClickListener {
    private UploadViewHolder holder;

    ShareButtonClickProxy(UploadViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        this.holder.shareButton.performClick();
    }
}
