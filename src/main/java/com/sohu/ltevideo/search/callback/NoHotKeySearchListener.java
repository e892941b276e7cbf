/*
 * Base whose fuzzy, accurate, suggest and history callbacks are final no-ops. That leaves
 * onHotKeyResult as the one method a subclass implements, so only hot key results reach it.
 */
package com.sohu.ltevideo.search.callback;

import com.sohu.app.entity.SearchHistory;
import com.sohu.app.entity.SuggestWd;
import com.sohu.ltevideo.search.entity.ActorAccurateSearchItem;
import com.sohu.ltevideo.search.entity.FuzzySearchItem;
import com.sohu.ltevideo.search.entity.VideoAccurateSearchItem;

import java.util.List;

/**
 * * 回调类，只支持热搜词回调
 */
public abstract class NoHotKeySearchListener implements SearchCallback {

    @Override
    public final void onFuzzySearchResult(String searchText, long count, List<FuzzySearchItem> videos) {}

    @Override
    public final void onAccurateSearchResult(String searchText, long count,
            List<VideoAccurateSearchItem> videos, ActorAccurateSearchItem star) {}

    @Override
    public final void onSuggestResult(String url, String searchText, List<SuggestWd> suggestWds) {}
    
    @Override
    public final void onSearchHistoryResult(List<SearchHistory> historyWds) {}

}
