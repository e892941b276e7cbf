/*
 * Turns a DataProvider reply for an accurate search into one onAccurateSearchResult call. A null
 * holder, a null parsed object and onNoData each report count 0 with null videos and star, so the
 * caller gets the same empty result for every failure. The url is passed back in the searchText
 * position, and a null callback drops the result.
 */
package com.sohu.ltevideo.search.callback;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.ltevideo.search.entity.AccurateSearchResponse;

final class AccurateSearchDataListener implements DataListener {
    
    private SearchCallback callback;

    private String url;

    AccurateSearchDataListener(final SearchCallback listener, final String url) {
        callback = listener;
        this.url = url;
    }

    @Override
    public final void onDataReady(DataHolder holder) {
        if (callback != null) {
            if (holder == null) {
                callback.onAccurateSearchResult(url, 0, null, null);
            } else {
                // mParsedObject holds the gson result built from AccurateSearchTypeToken; the cast
                // assumes the request used that token.
                AccurateSearchResponse response = (AccurateSearchResponse) holder.mParsedObject;
                if (response == null) {
                    callback.onAccurateSearchResult(url, 0, null, null);
                } else {
                    callback.onAccurateSearchResult(url, response.getCount(),
                            response.getAlbums(), response.getStar());
                }
            }
        }
    }

    @Override
    public final void onNoData(final int errCode) {
        // errCode is not passed on, so an error looks the same to the callback as an empty reply.
        if (callback != null) {
            callback.onAccurateSearchResult(url, 0, null, null);
        }
    }
}
