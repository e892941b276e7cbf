/*
 * Base for callers that only handle fuzzy search results. The accurate, suggest, hot key and
 * history callbacks are final no-ops, so a subclass supplies only onFuzzySearchResult and results
 * of any other kind are dropped.
 */
package com.sohu.ltevideo.search.callback;

import com.sohu.app.entity.SearchHistory;
import com.sohu.app.entity.SuggestWd;
import com.sohu.ltevideo.search.entity.ActorAccurateSearchItem;
import com.sohu.ltevideo.search.entity.HotKeyItem;
import com.sohu.ltevideo.search.entity.VideoAccurateSearchItem;

import java.util.List;

/**
 * * 回调类，只支持模糊搜索回调
 */
public abstract class FuzzySearchListener implements SearchCallback {

    @Override
    public final void onAccurateSearchResult(String searchText, long count,
            List<VideoAccurateSearchItem> videos, ActorAccurateSearchItem star) {}

    @Override
    public final void onSuggestResult(String url, String searchText, List<SuggestWd> suggestWds) {}

    @Override
    public final void onHotKeyResult(String url, List<HotKeyItem> items) {}

    @Override
    public final void onSearchHistoryResult(List<SearchHistory> historyWds) {}
}
