/*
 * Receives exact-match search results for NewSearchActivity and turns them into the first result
 * section of the list. A reply is dropped unless its URL matches the activity's current
 * accurateSearchUrl, so answers to older queries cannot overwrite newer ones. When the reply is
 * accepted, page 1 of the fuzzy search for the same word is requested next, whether or not matches
 * were found, unless the activity marks the search as canceled.
 */
package com.sohu.ltevideo;

import android.view.View;

import com.sohu.ltevideo.search.callback.AccurateSearchListener;
import com.sohu.ltevideo.search.entity.AccurateSearchItem;
import com.sohu.ltevideo.search.entity.ActorAccurateSearchItem;
import com.sohu.ltevideo.search.entity.SearchSeation;
import com.sohu.ltevideo.search.entity.SearchSeation.SearchSectionItem;
import com.sohu.ltevideo.search.entity.VideoAccurateSearchItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Title: AccurateSearchCallback.java
 * @Package com.sohu.ltevideo
 */

final class AccurateSearchCallback extends AccurateSearchListener {

    private NewSearchActivity activity = null;
    private String searchWord = "";

    AccurateSearchCallback(NewSearchActivity activity, String searchWord) {
        this.activity = activity;
        this.searchWord = searchWord;
    }

    /**
     * 精准搜索
     * 
     * @param searchUrl
     * @param totalCount
     * @param lstr
     * @param actor
     */
    @Override
    public final void onAccurateSearchResult(String searchUrl, long totalCount, List<VideoAccurateSearchItem> lstr,
            ActorAccurateSearchItem actor) {

        if (searchUrl == null || "".equals(searchUrl.trim())) {
            return;
        }

        // A response whose URL differs from the most recent accurate request is ignored entirely,
        // so no fuzzy search is chained from it either.
        if (!searchUrl.equals(activity.accurateSearchUrl)) {
            return;
        }

        // An actor alone or a non-empty video list each count as a hit; with neither, only the
        // fuzzy search is started.
        if (actor != null || (lstr != null && lstr.size() > 0)) {
            activity.mLinearLayLoading.setVisibility(View.GONE);
            if (!activity.isCanceled) {
                if (activity.mSearchTxt.getEditableText().length() != 0) {
                    activity.mSearchListView.setVisibility(View.VISIBLE);
                }
                activity.mNo_searchHistory_data.setVisibility(View.GONE);
                activity.mContainer_linearLaySuggest.setVisibility(View.GONE);
                String searchResult = activity.getString(R.string.search_result_new);
                SearchSectionItem searchSectionItem =
                        new SearchSectionItem(false, searchResult, (int) totalCount);
                List<AccurateSearchItem> accurateSearchItems = new ArrayList<AccurateSearchItem>();
                // The actor goes first, then the videos. For example, an actor plus 3 videos gives
                // 4 items and sets mAlbumsNum to 3, which the fuzzy search callback later reports
                // in its log.
                if (actor != null) {
                    accurateSearchItems.add(actor);
                }
                if (lstr != null && lstr.size() > 0) {
                    accurateSearchItems.addAll(lstr);
                    activity.mAlbumsNum = lstr.size();
                }

                activity.getAccurateSearchAdapter().updateAccurateSearchItems(searchWord, accurateSearchItems);
                SearchSeation searchSection =
                        new SearchSeation(searchSectionItem, activity.getAccurateSearchAdapter());
                activity.getSearchSectionAdapter().addSearchSeation(searchSection);
                /** 发送搜索请求 */
                activity.searchRecordForDM("10001", searchWord);
                // The fuzzy search starts only after the accurate section has been added, so its
                // section comes after this one.
                activity.loadFuzzySearch(1, searchWord);
            }
        } else {
            activity.loadFuzzySearch(1, searchWord);
        }
    }
}
