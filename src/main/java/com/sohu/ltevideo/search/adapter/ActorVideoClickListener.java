/*
 * Handles taps on the horizontal list of an actor's related videos. It turns the tapped
 * ActorRelativeVideo into a SearchVideo, opens VideoDetailActivity with it, and then sends two
 * logs. The tap is ignored unless the list is backed by an ActorRelativeVideoAdapter and the
 * position holds a non-null item. The search word logged is the adapter's current key, or empty
 * when the adapter has no ActorRelativeVideos.
 */
package com.sohu.ltevideo.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.ltevideo.detail.VideoDetailActivity;
import com.sohu.ltevideo.search.entity.ActorRelativeVideo;
import com.sohu.ltevideo.search.entity.ActorRelativeVideos;
import com.sohu.ltevideo.utils.ActionLogUtil;

/**
 * @ClassName: ActorVideoClickListener
 * @Description: 演职员横向列表按钮点击事件
 */
final class ActorVideoClickListener implements AdapterView.OnItemClickListener {

    private final Context context;

    public ActorVideoClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent != null && parent.getAdapter() != null
                && parent.getAdapter() instanceof ActorRelativeVideoAdapter) {
            ActorRelativeVideoAdapter adapter = (ActorRelativeVideoAdapter) parent.getAdapter();
            // This bound check keeps getItem from being asked for a position past the adapter's
            // end.
            if (position < adapter.getCount()) {

                ActorRelativeVideo video = (ActorRelativeVideo) adapter.getItem(position);
                ActorRelativeVideos relativeVideos = adapter.getRelativeVideos();

                if (video != null) {
                    String word = "";
                    if (relativeVideos != null) {
                        word = relativeVideos.getCurrentKey();
                    }

                    SearchVideo searchVideo = new SearchVideo();
                    searchVideo.setVid(String.valueOf(video.getVid()));
                    searchVideo.setSid(String.valueOf(video.getSid()));
                    searchVideo.setFee(String.valueOf(video.getFee()));

                    // A non-negative type is passed through unchanged. Otherwise the type is
                    // inferred from the vid: type -1 with vid 123 gives "0", and type -1 with vid
                    // 0 gives "1".
                    if (video.getType() >= 0) {
                        searchVideo.setType(String.valueOf(video.getType()));
                    } else if (video.getVid() > 0) {
                        searchVideo.setType(String.valueOf(0));
                    } else {
                        searchVideo.setType(String.valueOf(1));
                    }

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(context, VideoDetailActivity.class);
                    bundle.putSerializable("searchvideo", searchVideo);
                    intent.putExtras(bundle);
                    // The detail activity reads the video from the "searchvideo" extra and also
                    // receives this fixed channel id string.
                    intent.putExtra("channelid", "1000080001");
                    context.startActivity(intent);
                    
                    // The logs are sent only after the activity has been started. Position is
                    // logged 1-based, so the first tile is logged as "1".
                    AccurateSearchAdapter.sendSearchTapEventLogItemToMaster(null, video.getVid(), video.getSid());
                    
                    ActionLogUtil.sendNewSearchLog(10001, AccurateSearchAdapter.mSearchWord, word,
                            String.valueOf(position + 1), 4, searchVideo.getVid(),
                            searchVideo.getSid());
                }

            }
        }
    }

}
