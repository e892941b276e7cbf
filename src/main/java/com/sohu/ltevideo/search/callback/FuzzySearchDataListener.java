/*
 * Turns a DataProvider reply for a fuzzy search into one onFuzzySearchResult call. A null holder,
 * a null parsed object and onNoData all report count 0 with a null list. Otherwise the response's
 * count and videos are passed on, with the url in the searchText position.
 */
package com.sohu.ltevideo.search.callback;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.ltevideo.search.entity.FuzzySearchResponse;

final class FuzzySearchDataListener implements DataListener {
    
    private SearchCallback callback;

    private String url;

    FuzzySearchDataListener(final SearchCallback listener, final String url) {
        callback = listener;
        this.url = url;
    }

    @Override
    public final void onDataReady(DataHolder holder) {
        if (callback != null) {
            if (holder == null) {
                callback.onFuzzySearchResult(url, 0, null);
            } else {
                // The cast relies on the request having used FuzzySearchTypeToken.
                FuzzySearchResponse response = (FuzzySearchResponse) holder.mParsedObject;
                if (response == null) {
                    callback.onFuzzySearchResult(url, 0, null);
                } else {
                    callback.onFuzzySearchResult(url, response.getCount(), response.getVideos());
                }
            }
        }
    }

    /**
     * errCode is ignored, so the callback cannot tell an error from an empty reply.
     */
    @Override
    public final void onNoData(final int errCode) {
        if (callback != null) {
            callback.onFuzzySearchResult(url, 0, null);
        }
    }
}
