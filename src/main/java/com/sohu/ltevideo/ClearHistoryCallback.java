/*
 * Handles the result of clearing search history. On success it resets NewSearchActivity's history
 * list to an empty, suggestion-free state; a failure leaves the page untouched.
 */
package com.sohu.ltevideo;

import android.view.View;

import com.sohu.app.entity.SearchHistory;
import com.sohu.ltevideo.search.callback.ResultCallback;

import java.util.ArrayList;

/** [搜索分享] 清空 历史搜索记录时的callback */
final class ClearHistoryCallback implements ResultCallback
{
    /** 搜索页的引用 */
    private NewSearchActivity activity;
    
    ClearHistoryCallback(NewSearchActivity activity)
    {
        this.activity = activity;
    }

    /** 历史搜索记录删除完毕 */
    @Override
    public final void onResult(boolean isSuccess)
    {

        if (isSuccess)
        {
            // The clear-history footer is removed before the adapter is set again. The adapter is
            // then emptied so no stale rows remain visible.
            activity.clearFooterView(activity.history_or_suggest_Listview, activity.getClearHistorylayout());
            activity.history_or_suggest_Listview.setAdapter(activity.getSearchHistoryAdapter());
            activity.getSearchHistoryAdapter().updateSearchHistories(new ArrayList<SearchHistory>());
            activity.mContainer_linearLaySuggest.setVisibility(View.GONE);

            activity.setSuggestVisible(false);
        }
    }
}
