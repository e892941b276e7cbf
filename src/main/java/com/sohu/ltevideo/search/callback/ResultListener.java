/*
 * Reports whether a database operation succeeded; HistoryResultListener extends it for search
 * history operations.
 */
package com.sohu.ltevideo.search.callback;

/**
 * * 数据库操作回调监听
 */
public interface ResultListener {
    void onResult(boolean isSuccess);
}
