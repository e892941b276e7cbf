package com.sohu.ltevideo.search.callback;

import com.sohu.app.entity.SearchHistory;

import java.util.List;

/**
 * 回调类，只接收搜索历史: the page's side of a type 1 load.
 */
public abstract class SearchHistoryLoadCallback extends NoHistorySearchListener {

    @Override
    public final void onSearchHistoryResult(List<SearchHistory> historyWds) {
        onHistoryLoaded(historyWds);
    }

    /**
     * histories is never null; a failed query gives an empty list.
     */
    public abstract void onHistoryLoaded(List<SearchHistory> histories);
}
