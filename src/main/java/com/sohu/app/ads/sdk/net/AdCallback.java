package com.sohu.app.ads.sdk.net;

/**
 * 网络异步请求回调
 */
public interface AdCallback {
    /**
     * 请求结果回调
     * 
     * @param requestType
     *            任务类型
     * @param resultData
     *            网络返回的结果
     */
    void onResult(int requestType, Object resultData);
}
