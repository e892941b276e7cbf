/*
 * Keeps the adapter's two checked lists, subscriptions and their album names, in step with one
 * row's checkbox, then reports how many are checked.
 */
package com.sohu.ltevideo.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.sohu.app.entity.subscribe.SubscribeSubjectDetail;

/**
 * 订阅列表中checkbox点击事件
 */
final class SubscribeCheckListener implements View.OnClickListener {
    private SubscribeSubjectDetail subjectDetail;
    private SubscribeAdapter subscribeAdapter;

    SubscribeCheckListener(SubscribeAdapter subscribeAdapter, SubscribeSubjectDetail subjectDetail) {
        this.subscribeAdapter = subscribeAdapter;
        this.subjectDetail = subjectDetail;
    }

    @Override
    public final void onClick(View v) {
        // The view must be a CheckBox, and its state after the click decides whether to add or
        // remove.
        CheckBox checkBox = (CheckBox) v;
        if (checkBox.isChecked()) {
            this.subscribeAdapter.checkList.add(this.subjectDetail);
            this.subscribeAdapter.checkListName.add(this.subjectDetail.getAlbumName());
        } else {
            this.subscribeAdapter.checkList.remove(this.subjectDetail);
            this.subscribeAdapter.checkListName.remove(this.subjectDetail.getAlbumName());
        }
        // The count sent comes from checkList only, not from checkListName.
        this.subscribeAdapter.checkCallback.onCheckStateChanged(this.subscribeAdapter.checkList.size());
    }
}
