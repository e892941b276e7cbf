/*
 * Base whose fuzzy, accurate, hot key and history callbacks are final no-ops. That leaves
 * onSuggestResult as the one method a subclass implements, so only suggestion results reach it.
 */
package com.sohu.ltevideo.search.callback;

import com.sohu.app.entity.SearchHistory;
import com.sohu.ltevideo.search.entity.ActorAccurateSearchItem;
import com.sohu.ltevideo.search.entity.FuzzySearchItem;
import com.sohu.ltevideo.search.entity.HotKeyItem;
import com.sohu.ltevideo.search.entity.VideoAccurateSearchItem;

import java.util.List;

/**
 * * 回调类，只支持推荐词回调
 */
public abstract class NoSuggestSearchListener implements SearchCallback {

    @Override
    public final void onFuzzySearchResult(String searchText, long count, List<FuzzySearchItem> videos) {}

    @Override
    public final void onAccurateSearchResult(String searchText, long count,
            List<VideoAccurateSearchItem> videos, ActorAccurateSearchItem star) {}

    @Override
    public final void onHotKeyResult(String url, List<HotKeyItem> items) {}

    @Override
    public final void onSearchHistoryResult(List<SearchHistory> historyWds) {}

}
