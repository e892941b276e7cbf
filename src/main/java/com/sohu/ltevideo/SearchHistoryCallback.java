/*
 * Hands each loaded history list straight to the search activity's updateHistoryRecords. The list
 * is neither filtered nor null-checked here, so any emptiness handling rests with the activity.
 */
package com.sohu.ltevideo;

import com.sohu.app.entity.SearchHistory;
import com.sohu.ltevideo.search.callback.SearchHistoryLoadCallback;

import java.util.List;

/**
 * [搜索分享] 加载历史搜索 的callback方法
 */
final class SearchHistoryCallback extends SearchHistoryLoadCallback
{
    /** 页面的引用 */
    private NewSearchActivity activity;
    
    SearchHistoryCallback(NewSearchActivity activity)
    {
        this.activity = activity;
    }

    /** 获得历史记录 */
    @Override
    public final void onHistoryLoaded(final List<SearchHistory> histories)
    {
        activity.updateHistoryRecords(histories);
    }
}
