/*
 * Handles the play button of a multi-platform search result. It plays the first video in the
 * result's current platform list through the owning AccurateSearchAdapter and then sends a search
 * log. Nothing happens unless the result, context, current platform and a non-empty video list are
 * all present.
 */
package com.sohu.ltevideo.search.adapter;

import android.content.Context;
import android.view.View;

import com.sohu.ltevideo.search.entity.AccurateSearchItem;
import com.sohu.ltevideo.search.entity.AppPlat;
import com.sohu.ltevideo.search.entity.AppPlatVideo;
import com.sohu.ltevideo.utils.ActionLogUtil;

/**
 * PlayFirstVideoListener: 多终端：点击播放按钮监听.
 * 
 * 
 */
final class PlayFirstVideoListener implements View.OnClickListener {

    private final Context context;
    private final AccurateSearchItem accurateItem;
    /**
     * The row index within the first group, logged 1-based.
     */
    private final int position;

    private AccurateSearchAdapter adapter;

    /**
     * 构造函数.
     * 
     * @param adapter  the adapter.
     * @param accurateItem  精确搜索view item
     * @param context  环境
     * @param position 第一组中的第几项
     */
    public PlayFirstVideoListener(AccurateSearchAdapter adapter, AccurateSearchItem accurateItem,
            Context context, int position) {
        this.adapter = adapter;
        this.accurateItem = accurateItem;
        this.context = context;
        this.position = position;
    }

    @Override
    public final void onClick(View arg0) {
        if (accurateItem != null && context != null && accurateItem.getCurrentAppPlat() != null
                && accurateItem.getCurrentAppPlat().getList() != null
                && accurateItem.getCurrentAppPlat().getList().size() > 0) {
            AppPlat currentAppPlat = accurateItem.getCurrentAppPlat();
            // The first entry of the list is played; the rest of the list is not consulted.
            AppPlatVideo appPlatVideo = currentAppPlat.getList().get(0);

            adapter.playPlatVideo(context, accurateItem, appPlatVideo, currentAppPlat);

            // The episode position is logged as an empty string because this button does not come
            // from the episode grid.
            ActionLogUtil.sendNewSearchLog(10001, AccurateSearchAdapter.mSearchWord,
                    String.valueOf(position + 1), "", 2,
                    String.valueOf(appPlatVideo.getVid()),
                    String.valueOf(accurateItem.getSid()));
        }
    };

}
