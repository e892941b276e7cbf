/*
 * Turns the raw string reply of an untyped request into suggestion words. They are reported
 * together with the url and the keyword that was searched. A missing holder, missing data, a parse
 * exception or onNoData each report a null list.
 */
package com.sohu.ltevideo.search.callback;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.entity.SuggestWd;
import com.sohu.app.parser.xml.XmlDataFactory;

import java.util.ArrayList;

final class SuggestDataListener implements DataListener {

    private SearchCallback callback;

    private String url;

    private String keyword;

    SuggestDataListener(final SearchCallback listener, final String url, final String keyword) {
        callback = listener;
        this.url = url;
        this.keyword = keyword;
    }

    @Override
    public final void onDataReady(DataHolder holder) {
        if (callback != null) {

            // Returns early, so the try block below always has non-null mData.
            if (holder == null || holder.mData == null) {
                callback.onSuggestResult(url, keyword, null);
                return;
            }

            try {

                // The cast assumes mData is a String; any other type throws ClassCastException,
                // which the catch below reports as a null list.
                String data = (String) holder.mData;
                // When the data is empty after trimming, no callback is made at all, unlike the
                // other failure paths.
                boolean hasGetSuggestData = (data == null || "".equals(data.trim())) ? false : true;
                if (hasGetSuggestData) {
                    ArrayList<SuggestWd> list = XmlDataFactory.getSuggestlist(holder.mData);
                    callback.onSuggestResult(url, keyword, list);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The stack trace is printed first; the callback then gets null, just as on an
                // error reply.
                callback.onSuggestResult(url, keyword, null);
            }
        }
    }

    @Override
    public final void onNoData(final int errCode) {
        if (callback != null) {
            callback.onSuggestResult(url, keyword, null);
        }
    }
}
