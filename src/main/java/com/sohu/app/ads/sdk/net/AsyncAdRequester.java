/*
 * Starts a RequestTask on a new thread and keeps the AdCallback that RequestHandler later calls on
 * the thread that created this object.
 */
package com.sohu.app.ads.sdk.net;

import android.os.Handler;

import com.sohu.app.ads.sdk.log.YPLog;

/**
 * <p/>
 * 异步请求
 */
public final class AsyncAdRequester {

    Handler handler = new RequestHandler(this);
    AdCallback callback;

    public final void requestAd(String adSpaceId, String reqParam, AdCallback adCallback) {
        callback = adCallback;
        YPLog.e("开始异步请求暂停广告信息。。。");
        new Thread(new RequestTask(this, adSpaceId, reqParam)).start();
    }

}
