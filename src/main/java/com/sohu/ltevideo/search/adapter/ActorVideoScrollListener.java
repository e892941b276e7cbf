/*
 * Keeps the horizontal actor-video list's scroll offset in its ActorRelativeVideos. Each time the
 * list's x offset changes, the new offset is stored as the position of the current key.
 */
package com.sohu.ltevideo.search.adapter;

import com.sohu.ltevideo.widget.HorizontialListView;

import java.lang.ref.WeakReference;

/**
 * @ClassName: ActorVideoScrollListener
 * @Description: 演职员横向列表变化事件
 */
final class ActorVideoScrollListener implements
        com.sohu.ltevideo.widget.HorizontalScrollListener {

    /**
     * A weak reference, so this listener does not keep the list view alive after the list is gone.
     */
    private WeakReference<HorizontialListView> listViewRef;

    /**
     * 构造函数.
     * 
     * @param listView  the listview.
     */
    public ActorVideoScrollListener(HorizontialListView listView) {
        this.listViewRef = new WeakReference<HorizontialListView>(listView);
    }

    @Override
    public final void onCurrentXChanged(int newX) {
        // The offset is recorded only while the list still exists and is backed by an
        // ActorRelativeVideoAdapter that has relative videos.
        if (listViewRef != null && listViewRef.get() != null
                && listViewRef.get().getAdapter() != null
                && listViewRef.get().getAdapter() instanceof ActorRelativeVideoAdapter) {
            ActorRelativeVideoAdapter adapter = (ActorRelativeVideoAdapter) listViewRef.get()
                    .getAdapter();
            if (adapter.getRelativeVideos() != null) {
                new StringBuilder("onCurrentXChanged :key = ")
                        .append(adapter.getRelativeVideos().getCurrentKey()).append(",newX = ")
                        .append(newX);
                // The offset is stored against whichever key is current at the moment of the
                // scroll.
                adapter.getRelativeVideos().setCurrentKeyPosition(newX);
            }
        }
    }

}
