/*
 * Hands the top search history rows to the callback, copying them into a new list it creates.
 */
package com.sohu.ltevideo.search.callback;

import com.sohu.app.database.helper.DBQueryListListener;
import com.sohu.app.entity.SearchHistory;

import java.util.ArrayList;
import java.util.List;

final class SearchHistoryQueryListener implements DBQueryListListener<SearchHistory> {

    private SearchCallback callback;

    SearchHistoryQueryListener(final SearchCallback listener) {
        callback = listener;
    }

    @Override
    public final void onResult(ArrayList<SearchHistory> resultList, boolean isSuccess) {

        // A failed query or a null result gives an empty list rather than null, so
        // onSearchHistoryResult never receives null.
        List<SearchHistory> list = new ArrayList<SearchHistory>();
        if (isSuccess && null != resultList) {
            list.addAll(resultList);
        }

        if (callback != null) {
            callback.onSearchHistoryResult(list);
        }
    }
}
