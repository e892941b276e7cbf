/*
 * Runs an ad-list request off the UI thread: execute passes an ad space id and a parameter string,
 * doRequest calls AdApi.requestAdList in the background, and handleResult hands the result to the
 * INetCallback with request type 1000.
 */
package com.sohu.app.ads.sdk.net;

import com.sohu.app.ads.sdk.iterface.INetCallback;
import com.sohu.app.ads.sdk.util.AdApi;

import java.util.ArrayList;

public final class AdListTask extends DialogAsyncTask {

    /**
     * 事件处理程序
     */
    protected INetCallback callback = null;
    protected int requestType = -1;

    /**
     * 构建一个新的不带进度条的AdListTask
     * 
     * @param handler
     *            异步通知
     */
    public AdListTask(INetCallback handler) {
        super();
        this.callback = handler;
        // 1000 is the only type doRequest handles; any other value makes it return null.
        this.requestType = 1000;
    }

    @Override
    protected final Object doRequest(Object... params) {
        ArrayList adList = null;
        switch (this.requestType) {
            case 1000:
                // Null arguments become empty strings, but callers must still pass at least two
                // String parameters or indexing and casting throw.
                String adSpaceId = params[0] != null ? (String) params[0] : "";
                String param = params[1] != null ? (String) params[1] : "";
                adList = AdApi.requestAdList(adSpaceId, param);
                break;
            default:
                break;
        }
        return adList;
    }

    @Override
    protected final String handleResult(Object result) {
        if (callback != null) {
            // The callback receives the raw result, which may be null.
            callback.netCallback(requestType, result);
        }
        return null;
    }

}
