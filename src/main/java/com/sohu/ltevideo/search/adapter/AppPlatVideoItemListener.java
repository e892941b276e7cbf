/*
 * Listens for clicks and long presses on the episode grid of a multi-platform search result. A
 * click delegates playback to the owning AccurateSearchAdapter, passing the platform taken from
 * the grid's AppPlatVideoAdapter, and then logs the click. A long press shows the tapped video
 * serialized as pretty-printed JSON in a dialog. The row position is fixed at construction, and
 * each callback receives the grid position.
 */
package com.sohu.ltevideo.search.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sohu.ltevideo.search.entity.AccurateSearchItem;
import com.sohu.ltevideo.search.entity.AppPlatVideo;
import com.sohu.ltevideo.utils.ActionLogUtil;

/**
 * AppPlatVideoItemListener: 多终端视频剧目的点击监听，控制点击单个子视频条目逻辑
 * 
 * 
 */
final class AppPlatVideoItemListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private final Context context;
    private final AccurateSearchItem accurateItem;
    /**
     * The index of the result row within the first group, stored at construction. It is logged
     * 1-based.
     */
    private final int position;
    
    /**
     * The outer adapter that performs playback. Inside the callbacks a local variable named
     * adapter shadows it, which is why it is reached as this.adapter.
     */
    private AccurateSearchAdapter adapter;

    /**
     * 构造函数.
     * 
     * @param adapter  the adapter.
     * @param context  环境
     * @param accurateItem  精确搜索view item
     * @param position 第一组中的第几项
     */
    public AppPlatVideoItemListener (AccurateSearchAdapter adapter, Context context, AccurateSearchItem accurateItem, int position) {
        this.adapter = adapter;
        this.context = context;
        this.accurateItem = accurateItem;
        this.position = position;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == null)
            return;
        // The cast assumes the grid is always backed by an AppPlatVideoAdapter.
        AppPlatVideoAdapter adapter = (AppPlatVideoAdapter) parent.getAdapter();
        if (adapter != null) {
            AppPlatVideo video = adapter.getItem(position);

            if (video != null) {
                // The platform comes from the grid's adapter, so the video is played under the
                // platform the grid is showing.
                this.adapter.playPlatVideo(context, accurateItem, video, adapter.getAppPlat());

                // Both indexes are logged 1-based. For example, row 0 and episode 2 are logged as
                // "1" and "3". The sid is logged as an empty string when there is no result item.
                ActionLogUtil.sendNewSearchLog(10001, AccurateSearchAdapter.mSearchWord,
                        String.valueOf(this.position + 1), String.valueOf(position + 1),
                        3, String.valueOf(video.getVid()),
                        accurateItem == null ? "" : String.valueOf(accurateItem.getSid()));
            }
        }
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == null)
            return false;
        AppPlatVideoAdapter adapter = (AppPlatVideoAdapter) parent.getAdapter();
        if (adapter != null) {
            AppPlatVideo video = adapter.getItem(position);
            if (context != null && video != null) {

                // Gson serializes the video's fields reflectively, and pretty printing spreads the
                // JSON over several lines to keep it readable in the dialog.
                Gson gson = new GsonBuilder().setPrettyPrinting().create();

                AlertDialog dialog = new AlertDialog.Builder(context)
                        .setTitle("Video JSON: " + video.getTv_name())
                        .setMessage(gson.toJson(video))
                        .create();
                dialog.setOwnerActivity((Activity) context);
                dialog.show();
            }
        }
        // Returns false in every case, so the long press is reported as not consumed.
        return false;
    }

}
