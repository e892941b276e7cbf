package com.sohu.ltevideo.detail;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider;
import com.sohu.app.openapi.entity.AlbumVideoListData;
import com.sohu.app.openapi.entity.AlbumVideoListData.AlbumVideoWrapper;

import java.util.List;

/**
 * Handles one album video-list response. Its request URL is passed to isLastRequestUrl, and a false
 * result drops the response without touching either panel.
 */
final class AlbumVideoListListener extends UrlDataListener {
    private AlbumVideoLoader loader;
    
    AlbumVideoListListener(AlbumVideoLoader loader, String url) {
        super(url);
        this.loader = loader;
    }
    
    @Override
    public final void onDataReady(DataProvider.DataHolder dataHolder) {
        if (!DetailAlbumContainer.isLastRequestUrl(loader.seriesPanel, getUrl())) {
            return;
        }
        final AlbumVideoListData listData = ((AlbumVideoListData) dataHolder.mParsedObject);
        // A zero count and an empty video list both show the empty state.
        if (listData != null && listData.getCount() > 0) {
            List<AlbumVideoListData.AlbumVideoWrapper> videos = listData.getVideos();
            if (videos != null && !videos.isEmpty()) {
                // totalCount and pageSize are stored before initPager receives them together
                // with sortType.
                loader.totalCount = listData.getCount();
                DetailAlbumContainer.initPager(loader.listPanel, loader.totalCount, loader.pageSize, loader.sortType);
                
                
                loader.listPanel.showContent();
                // Content is shown before the selector fills it. A null currentSelector leaves the
                // list as it was.
                VideoListCallback callback = loader.listPanel.currentSelector;
                if (callback != null) {
                    callback.onVideoListLoaded(loader.listPanel, false, videos);
                }
                if (loader.seriesPanel.selectListener != null) {
                    loader.seriesPanel.selectListener.onRefresh();
                }
                // scrollToTopIfPending runs on success and on no-data, but not in the empty branches
                // below.
                DetailAlbumContainer.scrollToTopIfPending(loader.seriesPanel);
            } else {
                loader.listPanel.showEmpty();
            }
        } else {
            loader.listPanel.showEmpty();
        }
    }
    
    @Override
    public final void onNoData(int errorCode) {
        // Error responses pass through the same isLastRequestUrl check.
        if (!DetailAlbumContainer.isLastRequestUrl(loader.seriesPanel, getUrl())) {
            return;
        }
        loader.listPanel.showEmpty();
        DetailAlbumContainer.scrollToTopIfPending(loader.seriesPanel);
    }
}
