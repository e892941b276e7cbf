package com.sohu.ltevideo.search.callback;

/**
 * * 搜索历史数据库操作回调监听
 */
public interface HistoryResultListener extends ResultListener {
    
}
