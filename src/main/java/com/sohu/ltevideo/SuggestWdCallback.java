/*
 * Passes loaded suggestions, with the text they were requested for, to the search activity's
 * updateSuggestWds. This happens only when the request URL is non-blank and equals the activity's
 * current relativeUrl.
 */
package com.sohu.ltevideo;

import com.sohu.app.entity.SuggestWd;
import com.sohu.ltevideo.search.callback.SuggestLoadCallback;

import java.util.List;

/**
 * [搜索分享] 加载 智推 的callback方法
 */
final class SuggestWdCallback extends SuggestLoadCallback
{
    /** 页面的引用 */
    private NewSearchActivity activity;
    
    SuggestWdCallback(NewSearchActivity activity)
    {
        this.activity = activity;
    }

    /** 获得 智推下拉提示 */
    @Override
    public final void onSuggestLoaded(String requestUrl, final String text, final List<SuggestWd> suggestWds)
    {
        final boolean requestUrl_null = requestUrl == null || "".equals(requestUrl.trim());
        // A response whose URL no longer equals relativeUrl is stale and is discarded without
        // touching the list.
        if (requestUrl_null || !requestUrl.equals(activity.relativeUrl))
        {
            return;
        }
        activity.updateSuggestWds(suggestWds, text);
    }
}
