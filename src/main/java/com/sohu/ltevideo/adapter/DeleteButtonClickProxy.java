/*
 * Forwards a click to the holder's expandButton by calling performClick on it, so this view runs
 * that button's listener.
 */
package com.sohu.ltevideo.adapter;

import android.view.View;

final class DeleteButtonClickProxy implements View.OnClickListener {
    private UploadViewHolder holder;

    DeleteButtonClickProxy(UploadViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        this.holder.expandButton.performClick();
    }
}
