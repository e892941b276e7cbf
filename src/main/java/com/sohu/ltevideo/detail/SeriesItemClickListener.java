/*
 * Handles a click on a year-month group tab. It restyles the new and old tabs, sets the loader's
 * year and month from the tab's tag, and marks a scroll as pending. It then reloads from episode
 * page 1 and records the click. Clicking the already selected tab, or a tab without a tag, does
 * nothing.
 */
package com.sohu.ltevideo.detail;

import android.view.View;

/**
 * 年月分组标签点击监听器
 * 
 */
final class SeriesItemClickListener implements View.OnClickListener {
    /**
     * 组件
     */
    private DetailAlbumContainer panel;
    
    SeriesItemClickListener(DetailAlbumContainer panel) {
        this.panel = panel;
    }
    @Override
    public final void onClick(View v) {
        if (v != null && v.getTag() != null) {
            // 只有选中了另一个标签时才重新加载
            if (v != panel.selectedTab) {
                // 选择切换
                panel.styleTab(v, true,"");
                if (panel.selectedTab != null) {
                    panel.styleTab(panel.selectedTab, false,"");
                }
                panel.selectedTab = v;
                
                // 标签格式为 年-月
                final String[] temps = ((String) v.getTag()).split("-");
                // The tag is split on "-", so element 0 becomes the year and element 1 the month.
                SeriesLoader.setYearMonth(panel.albumLoader, temps[0], temps[1]);
                panel.albumLoader.pageIndex = 1;
                panel.showLoading();
                DetailAlbumContainer.setScrollPending(panel);
                panel.albumLoader.loadEpisodePage(1);
                DetailAlbumContainer.recordPageClick(panel);
            }
        }
    }
}
