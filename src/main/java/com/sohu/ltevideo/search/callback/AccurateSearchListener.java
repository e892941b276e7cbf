/*
 * Base for callers that only want accurate search results. Every other SearchCallback method is a
 * final empty body, so a subclass implements just onAccurateSearchResult and cannot override the
 * rest.
 */
package com.sohu.ltevideo.search.callback;

import com.sohu.app.entity.SearchHistory;
import com.sohu.app.entity.SuggestWd;
import com.sohu.ltevideo.search.entity.FuzzySearchItem;
import com.sohu.ltevideo.search.entity.HotKeyItem;

import java.util.List;

/**
 * * 回调类，只支持精确搜索回调
 */
public abstract class AccurateSearchListener implements SearchCallback {

    @Override
    public final void onFuzzySearchResult(String searchText, long count, List<FuzzySearchItem> videos) {}

    @Override
    public final void onSuggestResult(String url, String searchText, List<SuggestWd> suggestWds) {}

    @Override
    public final void onHotKeyResult(String url, List<HotKeyItem> items) {}

    @Override
    public final void onSearchHistoryResult(List<SearchHistory> historyWds) {}
}
