/*
 * Receives a loaded page of album videos; append is true for pages after the first.
 */
package com.sohu.ltevideo.detail;

import com.sohu.app.openapi.entity.AlbumVideoListData.AlbumVideoWrapper;

import java.util.List;

public abstract interface VideoListCallback {
    public abstract void onVideoListLoaded(DetailAlbumContainer container,
            boolean append, List<AlbumVideoWrapper> videoList);
}
