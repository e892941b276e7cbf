/*
 * Receives one page of fuzzy search results for NewSearchActivity. Replies whose URL differs from
 * the activity's fuzzySearchSearchUrl are dropped. Otherwise the loading view is hidden and,
 * unless the search was canceled, the "more" footer is shown or removed depending on whether the
 * page was full. Page 1 creates the fuzzy section after the accurate one and installs a scroll
 * listener that drives later pages; later pages append to the same adapter. Each accepted page is
 * then recorded and logged with the album count left by the accurate search.
 */
package com.sohu.ltevideo;

import android.view.View;

import com.sohu.ltevideo.search.callback.FuzzySearchListener;
import com.sohu.ltevideo.search.entity.FuzzySearchItem;
import com.sohu.ltevideo.search.entity.SearchSeation;
import com.sohu.ltevideo.search.entity.SearchSeation.SearchSectionItem;
import com.sohu.ltevideo.utils.ActionLogUtil;

import java.util.List;

/**
 * 
 * @Title: FuzzySearchCallback.java
 * @Package com.sohu.ltevideo
 */

final class FuzzySearchCallback extends FuzzySearchListener {

    private NewSearchActivity activity = null;
    private int pageType;
    private String searchWord;

    FuzzySearchCallback(NewSearchActivity activity, int pageType, String searchWord) {
        this.activity = activity;
        this.pageType = pageType;
        this.searchWord = searchWord;
    }

    @Override
    public final void onFuzzySearchResult(String searchUrl, long totalCount, List<FuzzySearchItem> lstr) {

        if (searchUrl == null || "".equals(searchUrl.trim())) {
            return;
        }

        if (!searchUrl.equals(activity.fuzzySearchSearchUrl)) {
            return;
        }
        // The loading view is hidden before the cancel check, so a canceled search still stops its
        // spinner.
        if (activity.mLinearLayLoading.getVisibility() != View.GONE) {
            activity.mLinearLayLoading.setVisibility(View.GONE);
        }
        if (activity.isCanceled) {
            return;
        }
        // 返回满 20 条时认为还有更多
        if (lstr != null && lstr.size() >= NewSearchActivity.PAGE_SIZE) {
            activity.hasMoreFuzzySearch = true;
            activity.mRelaLayGetMore.setVisibility(View.VISIBLE);
        } else {
            activity.hasMoreFuzzySearch = false;
            activity.mRelaLayGetMore.setVisibility(View.GONE);
            try {
                // Removing the footer may throw if it was never added; that exception is caught
                // and ignored.
                activity.mSearchListView.removeFooterView(activity.mRelaLayGetMore);
            } catch (Exception e) {
            }
        }
        if (pageType == 1) {
            if (lstr == null || lstr.size() == 0) {
                activity.hasMoreFuzzySearch = false;
                // The no-data screen appears only when both searches came back empty, for example
                // when accurate found nothing and fuzzy page 1 is empty. If accurate had results,
                // they stay on screen with no fuzzy section.
                if (activity.getAccurateSearchAdapter().getCount() == 0 && !activity.isCanceled) {
                    activity.noSearchData(searchWord);
                }
                return;
            }
            // A non-empty first page keeps paging on only when it is full, matching the 20-item
            // check above.
            activity.hasMoreFuzzySearch = lstr.size() >= NewSearchActivity.PAGE_SIZE;

            if (activity.mSearchTxt.getEditableText().length() != 0) {
                activity.mSearchListView.setVisibility(View.VISIBLE);
            }
            activity.mNo_searchHistory_data.setVisibility(View.GONE);
            activity.mContainer_linearLaySuggest.setVisibility(View.GONE);
            String searchResult = activity.getString(R.string.search_result_new);
            SearchSectionItem searchSectionItem =
                    new SearchSectionItem(true, searchResult, (int) totalCount);
            activity.getFuzzySearchAdapter().addFuzzySearchItems(lstr);

            SearchSeation searchSection =
                    new SearchSeation(searchSectionItem, activity.getFuzzySearchAdapter());
            activity.getSearchSectionAdapter().addSearchSeation(searchSection);
            // The scroll listener is set only on page 1, so each new word gets a fresh listener
            // bound to the list.
            activity.mSearchListView.setOnScrollListener(new FuzzySearchOnScrollListener(activity,
                    activity.mSearchListView));
        } else {
            if (lstr != null && lstr.size() > 0) {
                activity.getFuzzySearchAdapter().addFuzzySearchItems(lstr);

                // Later pages add items to the existing section's adapter, so only a refresh of
                // the section adapter is needed, not a new section.
                activity.getSearchSectionAdapter().notifyDataSetChanged();
            }
        }
        /** 发送搜索请求 */
        activity.searchRecordForDM("10001", searchWord);
        ActionLogUtil.sendNewSearchLog(10009, searchWord, String.valueOf(activity.mAlbumsNum),
                String.valueOf(totalCount), -1, "", "");
    }
}
