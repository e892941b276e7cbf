/*
 * Loads an album's episodes by year and month. loadAlbumInfo fetches the year/month groups; their
 * listener sets year, month and trailerFlag and calls loadEpisodePage, which requests pages of ten
 * episodes. Each request URL is stored in seriesPanel.lastRequestUrl before the request goes out,
 * so listeners that hold an older URL drop their responses.
 */
package com.sohu.ltevideo.detail;

import com.sohu.app.DataProvider;
import com.sohu.app.constants.url.URLFactory;

import java.util.HashSet;
import java.util.Set;

final class SeriesLoader {
    /**
     * 上层容器
     */
    final DetailAlbumContainer seriesPanel;
    
    /**
     * 加载列表
     */
    final DetailAlbumContainer listPanel;
    
    /**
     * 年，月子分类
     */
    String year, month;
    int pageIndex;
    boolean loading;
    private final String albumId;

    /**
     * 正片，附加
     */
    String trailerFlag;
    /**
     * Cleared whenever page 1 is loaded, so the keys only cover pages of the current year and
     * month.
     */
    Set<String> loadedKeys = new HashSet<String>();

    SeriesLoader(DetailAlbumContainer seriesPanel,
            String albumId, DetailAlbumContainer listPanel) {
        this.seriesPanel = seriesPanel;
        pageIndex = 1;
        this.albumId = albumId;
        this.listPanel = listPanel;
    }

    /**
     * 设置当前选择的年、月
     */
    static void setYearMonth(SeriesLoader loader, String year, String month) {
        loader.year = year;
        loader.month = month;
    }

    /**
     * 加载专辑信息
     */
    public final void loadAlbumInfo() {
        String albumUrl = URLFactory.getUrlAlbum(String.valueOf(albumId));
        seriesPanel.lastRequestUrl = albumUrl;
        DataProvider.getInstance().getOpenAPIDataWithContext(seriesPanel.context, albumUrl,
                new AlbumInfoListener(this, albumUrl), new EntAlbumTypeToken().getType(), true);
    }

    /**
     * 根据专辑id、年、月分页加载剧集
     */
    public final void loadEpisodePage(int page) {
        if (page == 1) {
            loadedKeys.clear();
        }
        // Without both a year and a month no request is made, and the list panel shows the empty
        // view.
        if (year == null || month == null) {
            listPanel.showEmpty();
        } else {
            // 月份补足两位
            String month2;
            // Single-digit months are padded, so "3" becomes "03"; two-character months pass
            // through unchanged.
            if (month.length() < 2) {
                month2 = "0" + month;
            } else {
                month2 = month;
            }
            String tagUrl = URLFactory.GetOpenApiEntListByYearMonth(this.albumId, "0", page + "",
                    "10", trailerFlag, year, month2, "1");
            seriesPanel.lastRequestUrl = tagUrl;
            DataProvider.getInstance().getOpenAPIDataWithContext(seriesPanel.context, tagUrl,
                    new VideoPageCallback(this, tagUrl),
                    new VideoListResponseType().getType(), true);
        }
    }
}
