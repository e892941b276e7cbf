/*
 * Toggles one upload row's expanded panel and records which entity is open, so that opening a new
 * row clears the flag of the previous one.
 */
package com.sohu.ltevideo.adapter;

import android.view.View;

import com.sohu.app.upload.entity.VideoUploadEntity;

/**
 * 上传列表中子列表展开事件
 */
final class UploadExpandClickListener implements View.OnClickListener {
    private VideoUploadEntity entity;
    private UploadViewHolder holder;
    private UploadAdapter adapter;

    UploadExpandClickListener(UploadAdapter adapter, UploadViewHolder holder, VideoUploadEntity entity) {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        if (this.holder.expandLayout.getVisibility() != View.VISIBLE) {
            this.holder.expandLayout.setVisibility(View.VISIBLE);
            // Opening a different row clears the previous entity's bind flag and refreshes the
            // list. Reopening the same entity skips that refresh.
            if (this.adapter.getLastExpandedEntity() != null && this.adapter.getLastExpandedEntity() != this.entity) {
                this.adapter.getLastExpandedEntity().setBind(false);
                this.adapter.notifyDataSetChanged();
            }
            this.entity.setBind(true);
            this.adapter.setLastExpandedEntity(this.entity);
            return;
        }
        // Collapsing clears only this entity's flag; lastExpandedEntity still points to it.
        this.holder.expandLayout.setVisibility(View.GONE);
        this.entity.setBind(false);
    }
}
