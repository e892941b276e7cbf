/*
 * Runs on the thread started by AsyncAdRequester.requestAd: fetches one ad synchronously with
 * AdApi.requestAd and posts the result to the owner's handler as message 5, so the callback fires
 * on the handler's thread.
 */
package com.sohu.app.ads.sdk.net;

import com.sohu.app.ads.sdk.log.YPLog;
import com.sohu.app.ads.sdk.model.AdCommon;
import com.sohu.app.ads.sdk.util.AdApi;

final class RequestTask implements Runnable {
    final AsyncAdRequester owner;
    private final String adSpaceId;
    private final String reqParam;

    RequestTask(AsyncAdRequester asyncAdRequester, String adSpaceId, String reqParam) {
        this.owner = asyncAdRequester;
        this.adSpaceId = adSpaceId;
        this.reqParam = reqParam;
    }

    public final void run() {
        AdCommon adCommon = AdApi.requestAd(this.adSpaceId, this.reqParam);
        YPLog.e("异步请求完成....");
        owner.handler.obtainMessage(5, adCommon).sendToTarget();
    }
}
