/*
 * Turns a tap on a related-video row into a video switch. It packs the row's SearchVideo into a
 * change_video intent for the container's intentResolver and then records two usage events.
 */
package com.sohu.ltevideo.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.app.statistics.Statistics;
import com.sohu.ltevideo.utils.ActionLogUtil;

final class SearchVideoItemClickListener implements AdapterView.OnItemClickListener {
    private RelativeTabContainer container;

    SearchVideoItemClickListener(RelativeTabContainer container) {
        this.container = container;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap is ignored if there is no adapter or if the row item is null.
        if (this.container.adapter != null) {
            SearchVideo searchVideo = this.container.adapter.getItem(position);
            if (searchVideo != null) {
                Intent intent = new Intent();
                Bundle data = new Bundle();
                data.putSerializable("searchvideo", searchVideo);
                intent.putExtras(data);
                // fromRelative is the marker that VideoChangeIntentResolver checks in its
                // change_video branch.
                intent.putExtra("videoChangeAction", "fromRelative");
                intent.setAction("change_video");
                new StringBuilder("searchVideo.getVid():").append(searchVideo.getVid());
                new StringBuilder("searchVideo.getSid():").append(searchVideo.getSid());
                new StringBuilder("searchVideo.getAlbumTitle():").append(searchVideo.getAlbumTitle());
                new StringBuilder("searchVideo.getTv_name():").append(searchVideo.getTv_name());
                this.container.intentResolver.onAction(intent);
                // Logged after the switch has been requested, with the row's vid and sid.
                Statistics.startRecord_userBehavior(this.container.context, "7013", searchVideo.getVid(), String.valueOf(System.currentTimeMillis()), "", "1", searchVideo.getSid(), "1");
                // The log position is 1-based, so the first row (position 0) is sent as "1".
                ActionLogUtil.sendDetailPageLog(7017, searchVideo, String.valueOf(position + 1));
            }
        }
    }
}
