/*
 * Applies the response for one page of a series' video list, but only when its URL is still the
 * series panel's last request and has not been applied before. A non-empty page advances
 * pageIndex, recomputes whether more pages remain in loading, and hands the videos to the panel's
 * current VideoListCallback, appending after the first page. The select listener is then refreshed
 * and any pending scroll to the top is carried out.
 */
package com.sohu.ltevideo.detail;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.openapi.entity.AlbumVideoListData;
import com.sohu.app.openapi.entity.AlbumVideoListData.AlbumVideoWrapper;

import java.util.List;

/**
 * 视频分页回调
 */
final class VideoPageCallback extends UrlDataListener {

    private SeriesLoader detailState;

    VideoPageCallback(SeriesLoader state, String url) {
        super(url);
        detailState = state;
    }

    @Override
    public final void onDataReady(DataHolder dh) {
        if (DetailAlbumContainer.isLastRequestUrl(detailState.seriesPanel, getUrl())
                && !detailState.loadedKeys.contains(getUrl())) {

            // Recording the URL before applying it makes repeat deliveries of the same page
            // no-ops.
            detailState.loadedKeys.add(getUrl());
            AlbumVideoListData data = (AlbumVideoListData) dh.mParsedObject;
            if (data == null) {
                detailState.listPanel.showEmpty();
            } else {
                List<AlbumVideoWrapper> list = data.getVideos();
                if (list != null && !list.isEmpty()) {
                    // ten videos per page
                    int count = data.getCount();
                    // Ceiling division: a count of 23 gives 2 full pages plus 1, so 3 pages; after
                    // page 3, pageIndex is 4 and loading turns false.
                    int pages = count / 10;
                    if (count % 10 != 0) {
                        pages += 1;
                    }
                    int page = detailState.pageIndex;
                    detailState.pageIndex += 1;

                    detailState.loading = (detailState.pageIndex <= pages);
                    detailState.listPanel.showContent();
                    VideoListCallback currentSelector = detailState.listPanel.currentSelector;

                    if (currentSelector != null) {
                        currentSelector.onVideoListLoaded(detailState.listPanel,
                                page != 1, list);
                    }

                    if (detailState.seriesPanel.selectListener != null) {
                        detailState.seriesPanel.selectListener.onRefresh();
                    }

                    DetailAlbumContainer.scrollToTopIfPending(detailState.seriesPanel);
                } else {
                    detailState.listPanel.showEmpty();
                }
            }
        }
    }

    @Override
    public final void onNoData(int errno) {
        if (DetailAlbumContainer.isLastRequestUrl(detailState.seriesPanel, getUrl())) {
            // pageIndex and loading stay unchanged, so the scroll listener asks for the same page
            // again when the list next rests at its end.
            if (detailState.pageIndex == 1) {
                detailState.listPanel.showEmpty();
            } else {
                StringBuilder message = new StringBuilder();
                message.append("loadEntVideoList page ");
                message.append(detailState.pageIndex);
                message.append("  onNoData !");
            }
            DetailAlbumContainer.scrollToTopIfPending(detailState.seriesPanel);
        }
    }
}
