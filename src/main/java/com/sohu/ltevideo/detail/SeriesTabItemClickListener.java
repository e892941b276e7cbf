/*
 * Handles a tap on an episode in the series list. It marks the tapped video as current in the
 * adapter, builds a PlayData from that video, and hands a "change_series" intent to the
 * container's intent resolver.
 */
package com.sohu.ltevideo.detail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sohu.app.openapi.entity.AlbumVideo;
import com.sohu.app.play.PlayData;
import com.sohu.app.play.PlayDataUtil;
import com.sohu.common.util.FormatUtil;
import com.sohu.ltevideo.adapter.SeriesAdapter;

final class SeriesTabItemClickListener implements AdapterView.OnItemClickListener {
    private SeriesTabContainer seriesPanel;

    SeriesTabItemClickListener(SeriesTabContainer seriesPanel) {
        this.seriesPanel = seriesPanel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getAdapter() may return null, and then the click is ignored.
        SeriesAdapter adapter = seriesPanel.seriesPanel.getAdapter();
        if (adapter != null) {
            // position indexes the adapter's video list directly, so that list must match the rows
            // shown. A null map entry makes the tap do nothing.
            AlbumVideo video = adapter.getVideoDetails().get(position).getMap();
            if (video != null) {
                // The adapter is refreshed only when the current id changes, but the intent below
                // is still sent when the tapped video is already current.
                if (video.getVid() != adapter.getCurrentPlayId()) {
                    adapter.setCurrentPlayId(video.getVid());
                    adapter.notifyDataSetChanged();
                }
                PlayData d = new PlayData();
                PlayDataUtil.fillNewPlayDataFromAlbumVideo(d, video);
                PlayDataUtil.fillM3u8ExpiredParamFromAlbumVideo(d, video);
                // vcount is taken from the panel's video, not the tapped one, and parsed with
                // parseIntSafe. Without a panel video, the PlayData keeps the value the fill
                // helpers set.
                if (seriesPanel.video != null) {
                    d.setVcount(FormatUtil.parseIntSafe(seriesPanel.video.getVcount()));
                }
                Intent intent = new Intent();
                intent.setAction("change_series");
                intent.putExtra("NEW_PLAY_DATA", d);
                intent.putExtra("videoChangeAction", "fromSeries");
                seriesPanel.intentResolver.onAction(intent);
            }
        }
    }
}
