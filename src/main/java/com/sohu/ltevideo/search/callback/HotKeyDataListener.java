/*
 * Delivers hot search keywords from a DataProvider reply to onHotKeyResult, together with the
 * request url. An empty holder, an unparsed reply and onNoData all report a null list, so
 * receivers must check for null rather than for an empty list.
 */
package com.sohu.ltevideo.search.callback;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.ltevideo.search.entity.HotKeyResponse;

final class HotKeyDataListener implements DataListener {

    private SearchCallback callback;

    private String url;

    HotKeyDataListener(final SearchCallback callback, final String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public final void onDataReady(final DataHolder holder) {
        if (callback != null) {
            if (holder == null) {
                callback.onHotKeyResult(url, null);
            } else {
                // The cast matches the HotKeyTypeToken that requestData passes for hot keys.
                HotKeyResponse response = (HotKeyResponse) holder.mParsedObject;
                if (response == null) {
                    callback.onHotKeyResult(url, null);
                } else {
                    callback.onHotKeyResult(url, response.getHotList());
                }
            }
        }
    }

    @Override
    public final void onNoData(final int errCode) {
        if (callback != null) {
            callback.onHotKeyResult(url, null);
        }
    }
}
