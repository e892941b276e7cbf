package com.sohu.ltevideo.search.callback;

import com.sohu.app.entity.SuggestWd;

import java.util.List;

/**
 * 回调类，只接收推荐词: the page's side of a type 3 load.
 */
public abstract class SuggestLoadCallback extends NoSuggestSearchListener {

    @Override
    public final void onSuggestResult(String url, String searchText, List<SuggestWd> suggestWds) {
        onSuggestLoaded(url, searchText, suggestWds);
    }

    /**
     * requestUrl is the URL the words were loaded from, text the typed word they were asked for;
     * suggestWds is null when nothing came back.
     */
    public abstract void onSuggestLoaded(String requestUrl, String text, List<SuggestWd> suggestWds);
}
