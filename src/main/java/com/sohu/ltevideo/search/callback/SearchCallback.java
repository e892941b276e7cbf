/*
 * Receives each kind of search-box result: fuzzy and accurate searches with a count, suggestions,
 * hot keys and stored history. The network listeners pass null lists on failure, while the history
 * listener passes an empty list instead.
 */
package com.sohu.ltevideo.search.callback;

import com.sohu.app.entity.SearchHistory;
import com.sohu.app.entity.SuggestWd;
import com.sohu.ltevideo.search.entity.ActorAccurateSearchItem;
import com.sohu.ltevideo.search.entity.FuzzySearchItem;
import com.sohu.ltevideo.search.entity.HotKeyItem;
import com.sohu.ltevideo.search.entity.VideoAccurateSearchItem;

import java.util.List;

public interface SearchCallback{

    /**
     * The data listeners fill searchText with the request url, not the typed text.
     */
    void onFuzzySearchResult(String searchText, long count, List<FuzzySearchItem> videos);
    void onAccurateSearchResult(String searchText, long count, List<VideoAccurateSearchItem> videos, ActorAccurateSearchItem star);
    /**
     * The suggestion listener also passes the typed keyword here, beside the url.
     */
    void onSuggestResult(String url, String searchText, List<SuggestWd> suggestWds);
    void onHotKeyResult(String url, List<HotKeyItem> items);
    void onSearchHistoryResult(List<SearchHistory> historyWds);
    
}
