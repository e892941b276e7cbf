package com.sohu.ltevideo.search.callback;

import com.sohu.ltevideo.search.entity.HotKeyItem;

import java.util.List;

/**
 * 回调类，只接收热搜词: the page's side of a type 2 load.
 */
public abstract class HotKeyLoadCallback extends NoHotKeySearchListener {

    @Override
    public final void onHotKeyResult(String url, List<HotKeyItem> items) {
        onHotKeysLoaded(url, items);
    }

    /**
     * requestUrl is the URL the list was loaded from; hotKeys is null when nothing came back.
     */
    public abstract void onHotKeysLoaded(String requestUrl, List<HotKeyItem> hotKeys);
}
