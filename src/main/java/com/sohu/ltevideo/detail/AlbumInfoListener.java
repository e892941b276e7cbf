/*
 * Handles the album-info response that SeriesLoader.loadAlbumInfo requested. A response whose URL
 * is no longer the panel's last request is dropped. Otherwise the year pager is built from the
 * year/month groups, the last month of the last year becomes the default selection, and episode
 * page 1 is loaded through the same loader. A null album or a null group list shows the empty view
 * instead.
 */
package com.sohu.ltevideo.detail;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider;
import com.sohu.app.openapi.entity.EntAlbum;
import com.sohu.app.openapi.entity.EntAlbum.EntItemList;

import java.util.List;

final class AlbumInfoListener extends UrlDataListener {
    private SeriesLoader loader;

    AlbumInfoListener(SeriesLoader loader, String url) {
        super(url);
        this.loader = loader;
    }

    @Override
    public final void onDataReady(DataProvider.DataHolder dataHolder) {
        if (!DetailAlbumContainer.isLastRequestUrl(loader.seriesPanel, getUrl())) {
            return;
        }
        EntAlbum album = (EntAlbum) dataHolder.mParsedObject;
        if (album == null) {
            if (loader.listPanel != null) {
                loader.listPanel.showEmpty();
            }
            return;
        }

        List<EntAlbum.EntItemList> yms = album.getYms();
        if (yms == null) {
            if (loader.listPanel != null) {
                loader.listPanel.showEmpty();
            }
        } else {
            DetailAlbumContainer.initYearPager(loader.listPanel, yms);
            int size = yms.size();
            // Example: three year entries whose last one has months 10, 11 and 12 give the year
            // from index 2 and month "12". An empty month list leaves month null, which makes
            // loadEpisodePage show the empty view.
            if (size > 0) {
                // 默认选中最后一年的最后一个月
                loader.year = yms.get(size - 1).getTv_year();
                final List<String> ms = yms.get(size - 1).getMs();
                if (ms.size() > 0) {
                    loader.month = ms.get(ms.size() - 1);
                } else {
                    loader.month = null;
                }
                // trailerFlag is only written when isTrailer is "1"; otherwise it keeps whatever
                // value the loader already held.
                if ((album.getIsTrailer() != null)
                        && (album.getIsTrailer().equals("1"))) {// 正片，附加
                    loader.trailerFlag = "0";
                }
            } else {
                loader.year = null;
                loader.month = null;
            }
            loader.listPanel.showLoading();
            loader.pageIndex = 1;
            loader.loadEpisodePage(loader.pageIndex);
        }
    }

    @Override
    public final void onNoData(int errorCode) {
        if (!DetailAlbumContainer.isLastRequestUrl(loader.seriesPanel, getUrl())) {
            return;
        }
        if (loader.listPanel != null) {
            loader.listPanel.showEmpty();
        }
    }
}
