/*
 * Requests one page of an album's video list. The category ID decides the page size, the sort
 * order and the list panel's view mode. The request URL is recorded on the series panel so
 * AlbumVideoListListener can discard out-of-date responses.
 */
package com.sohu.ltevideo.detail;

import com.sohu.app.DataProvider;
import com.sohu.app.constants.url.URLFactory;

final class AlbumVideoLoader {
    /**
     * 发起请求的面板
     */
    final DetailAlbumContainer seriesPanel;
    
    /**
     * 显示列表的面板
     */
    final DetailAlbumContainer listPanel;
    
    /**
     * 排序字段
     */
    int sortType;
    
    /**
     * 每页条数
     */
    int pageSize;
    /**
     * 总条数
     */
    int totalCount;

    private final int categoryId;

    private final String subjectId;

    public AlbumVideoLoader(DetailAlbumContainer seriesPanel, int categoryId, String subjectId, DetailAlbumContainer listPanel) {
        this.seriesPanel = seriesPanel;
        this.sortType = 0;
        this.pageSize = 20;
        this.categoryId = categoryId;
        this.subjectId = subjectId;
        this.listPanel = listPanel;
    }

    /**
     * 加载分页数据
     * @param pageIndex 页码
     */
    public final void loadPage(int pageIndex) {
        // All three settings are reset on every call, so one category's values never carry over to
        // the next. For example, category 2 gives page size 50, view mode 1 and sort 0, while
        // category 25 gives page size 20 and sort 1.
        pageSize = 20;
        sortType = 0;
        listPanel.viewMode = 0;
        if (categoryId == 16 || categoryId == 2) {
            pageSize = 50;
            listPanel.viewMode = 1;
        } else if (categoryId == 1300 || categoryId == 25 || categoryId == 8 || categoryId == 36
                || categoryId == 107) {
            sortType = 1;
        }
        listPanel.showLoading();
        String url = URLFactory.getUrlAlbumVideoList(subjectId, pageIndex, pageSize, "1",
                categoryId + "", sortType);
        // seriesPanel.lastRequestUrl is set to this URL. The response listener carries the same
        // URL for isLastRequestUrl to check.
        seriesPanel.lastRequestUrl = url;
        DataProvider.getInstance().getOpenAPIDataWithContext(seriesPanel.context, url,
                new AlbumVideoListListener(this, url), new AlbumVideoListTypeToken().getType(), true);
    }

}
