package com.sohu.ltevideo.play;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.sohu.app.play.SohuVideoPlayer;
import com.sohu.ltevideo.adapter.PlayLocalVideoSeriesAdapter;
import com.sohu.ltevideo.adapter.PlayRelativesAdapter;
import com.sohu.ltevideo.adapter.PlaySeriesAdapter;

/**
 * A tap on a row of the full-screen controller's list: the tapped episode, related video or local
 * file plays. The adapters have marked the change as the user's before.
 */
final class SeriesListItemClickListener implements AdapterView.OnItemClickListener {
    private PhonePlayer player;

    SeriesListItemClickListener(PhonePlayer player) {
        this.player = player;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SohuVideoPlayer videoPlayer = player.getSohuVideoPlayer();
        Adapter adapter = parent.getAdapter();
        if (videoPlayer == null) {
            return;
        }
        if (adapter instanceof PlaySeriesAdapter) {
            videoPlayer.PlayByAlbumIndex(position);
        } else if (adapter instanceof PlayRelativesAdapter) {
            videoPlayer.PlayByRelativeVideo(((PlayRelativesAdapter) adapter).getVideoDetails().get(position), false);
        } else if (adapter instanceof PlayLocalVideoSeriesAdapter) {
            videoPlayer.playByLocalVideoInfo(position, false);
        }
    }
}
