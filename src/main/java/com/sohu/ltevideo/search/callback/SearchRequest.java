/*
 * Runs one search history database operation chosen by actionCode: 1 adds or updates the held
 * entry, 2 deletes it, and 3 clears all history. The result comes back through the matching DB
 * listener to the given HistoryResultListener.
 */
package com.sohu.ltevideo.search.callback;

import com.sohu.app.database.impl.SearchHistoryAccess;
import com.sohu.app.entity.SearchHistory;

/**
 * * 对历史搜索词的数据库操作请求
 */
public final class SearchRequest implements SearchOperation {
    private final SearchHistory searchHistory;

    public SearchRequest(final SearchHistory searchHistory) {
        this.searchHistory = searchHistory;
    }

    @Override
    public final void perform(int actionCode, ResultListener resultListener) {
        // Only a HistoryResultListener is accepted; a null or plain ResultListener makes the call
        // do nothing and report no result.
        if (null == resultListener || !(resultListener instanceof HistoryResultListener)) {
            return;
        }

        HistoryResultListener listener = (HistoryResultListener) resultListener;
        switch (actionCode) {
        case 1:
            // Without an entry, actions 1 and 2 do nothing and the listener is never called;
            // action 3 needs no entry.
            if (null != searchHistory) {
                SearchHistoryAccess.addOrUpdateSearchHistory(searchHistory, new AddOrUpdateListener(
                        listener));
            }
            break;
        case 2:
            if (null != searchHistory) {
                SearchHistoryAccess.deleteOneHistoryWord(searchHistory, new DeleteOneListener(
                        listener));
            }
            break;
        case 3:
            SearchHistoryAccess.deleteAll(new DeleteAllListener(listener));
            break;
        // Unknown action codes are ignored, with no callback.
        default:
            break;
        }
    }
}
