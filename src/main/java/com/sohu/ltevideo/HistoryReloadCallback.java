/*
 * After a successful operation, reloads the search page's history word list. A failed result
 * changes nothing on the page.
 */
package com.sohu.ltevideo;

import com.sohu.ltevideo.search.callback.ResultCallback;

/**
 * 重新加载搜索历史记录的callback
 */
final class HistoryReloadCallback implements ResultCallback
{
    /** 搜索页的引用 */
    private NewSearchActivity activity;
    
    HistoryReloadCallback(NewSearchActivity activity)
    {
        this.activity = activity;
    }
    
    /** 操作成功后重新加载历史搜索记录 */
    @Override public final void onResult(boolean isSuccess)
    {
        if(isSuccess)
        {
            activity.loadHistoryWordList();
        }
    }
}
