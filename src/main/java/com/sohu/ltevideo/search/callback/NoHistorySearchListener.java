/*
 * Base whose fuzzy, accurate, suggest and hot key callbacks are final no-ops. That leaves
 * onSearchHistoryResult as the one method a subclass must implement, so history results are the
 * only ones it passes on.
 */
package com.sohu.ltevideo.search.callback;

import com.sohu.app.entity.SuggestWd;
import com.sohu.ltevideo.search.entity.ActorAccurateSearchItem;
import com.sohu.ltevideo.search.entity.FuzzySearchItem;
import com.sohu.ltevideo.search.entity.HotKeyItem;
import com.sohu.ltevideo.search.entity.VideoAccurateSearchItem;

import java.util.List;

/**
 * * 回调类，只支持搜索历史回调
 */
public abstract class NoHistorySearchListener implements SearchCallback {

    @Override
    public final void onFuzzySearchResult(String searchText, long count, List<FuzzySearchItem> videos) {}

    @Override
    public final void onAccurateSearchResult(String searchText, long count,
            List<VideoAccurateSearchItem> videos, ActorAccurateSearchItem star) {}

    @Override
    public final void onSuggestResult(String url, String searchText, List<SuggestWd> suggestWds) {}

    @Override
    public final void onHotKeyResult(String url, List<HotKeyItem> items) {}
}
