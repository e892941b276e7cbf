/*
 * Receives loaded hot keywords and shows them on the search page, but only when the response
 * belongs to the page's current hotkeyUrl.
 */
package com.sohu.ltevideo;

import android.view.View;

import com.sohu.ltevideo.search.callback.HotKeyLoadCallback;
import com.sohu.ltevideo.search.entity.HotKeyItem;

import java.util.List;

/**
 * [搜索分享] 加载热词 的callback方法
 */
final class HotWordCallback extends HotKeyLoadCallback
{
    /** 页面的引用 */
    private NewSearchActivity activity;

    HotWordCallback(NewSearchActivity activity)
    {
        this.activity = activity;
    }

    /** 成功加载了热词关键字 */
    @Override public final void onHotKeysLoaded(String requestUrl, List<HotKeyItem> hotKeys)
    {
        // 请求的URL不是页面当前的hotkeyUrl时，丢弃掉这次的结果
        final boolean requestUrl_null = requestUrl == null || "".equals(requestUrl.trim());
        // A blank or mismatched URL returns before anything is touched, so a response to an older
        // request cannot overwrite the current list or hide the loading bar.
        if (requestUrl_null || !requestUrl.equals(activity.hotkeyUrl))
            return;

        activity.mHotWordListView.setVisibility(View.VISIBLE);

        // 在这里插入热词
        if (activity.mHotKeyWordAdapter != null)
        {
            // With a null adapter the list is still made visible and the loading bar hidden, just
            // without new items.
            activity.mHotKeyWordAdapter.setHotKeyItems(hotKeys);
            activity.mHotKeyWordAdapter.notifyDataSetChanged();
        }

        // 隐藏进度条
        activity.mLinearLayLoading.setVisibility(View.GONE);
    }
}
