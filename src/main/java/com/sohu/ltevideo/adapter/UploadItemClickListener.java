/*
 * Handles a tap on an upload row. In edit mode it toggles the checkbox; otherwise it hands
 * playback to the adapter's play listener. With edit mode off and no listener set, the tap does
 * nothing.
 */
package com.sohu.ltevideo.adapter;

import android.view.View;

import com.sohu.app.upload.entity.UploadEntity;
import com.sohu.app.upload.entity.VideoUploadEntity;

/**
 * 上传item点击事件
 */
final class UploadItemClickListener implements View.OnClickListener {
    private VideoUploadEntity entity;
    private UploadViewHolder holder;
    private UploadEntity uploadEntity;
    private UploadAdapter adapter;

    UploadItemClickListener(UploadAdapter adapter, UploadViewHolder holder, VideoUploadEntity entity, UploadEntity uploadEntity) {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = entity;
        this.uploadEntity = uploadEntity;
    }

    @Override
    public final void onClick(View v) {
        if (this.adapter.showVideoSpaceEdit) {
            this.holder.checkBox.performClick();
        } else if (this.adapter.playListenrer != null) {
            // An entity not in state 40 calls onConfirmed instead of playing. State 40 passes the
            // UploadEntity, not the VideoUploadEntity, to onEntityPicked.
            if (this.entity.getCurState() != 40) {
                this.adapter.playListenrer.onConfirmed();
                return;
            }
            this.adapter.playListenrer.onEntityPicked(this.uploadEntity);
            // After picking, an open panel is hidden and the last expanded entity's flag is
            // cleared, while lastExpandedEntity itself stays set.
            if (this.holder.expandLayout.getVisibility() == View.VISIBLE) {
                this.holder.expandLayout.setVisibility(View.GONE);
                if (this.adapter.getLastExpandedEntity() != null) {
                    this.adapter.getLastExpandedEntity().setBind(false);
                }
            }
        }
    }
}
