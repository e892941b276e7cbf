/*
 * Opens the video detail screen for a tapped subscription. Then, for an album that has videos, it
 * tells the server the subscription was consumed. The list position is shifted down by one to find
 * the adapter item.
 */
package com.sohu.ltevideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sohu.app.DataProvider;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.entity.subscribe.SubscribeSubjectDetail;
import com.sohu.app.entity.subscribe.SubscribeVideoDetail;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.common.util.TimeStampService;
import com.sohu.ltevideo.detail.VideoDetailActivity;

import java.util.List;

final class SubscribeItemClickListener implements AdapterView.OnItemClickListener {

    private SubscribeActivity activity;

    SubscribeItemClickListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap is ignored when there is no adapter or when the position is greater than the
        // item count.
        if (activity.subscribeAdapter == null || activity.subscribeAdapter.getCount() < position) {
            return;
        }
        // List position 1 selects adapter item 0.
        SubscribeSubjectDetail subject = activity.subscribeAdapter.getItem(position - 1);
        List<SubscribeVideoDetail> videoDetails = subject.getVideoDetail();
        SearchVideo searchVideo = new SearchVideo();
        searchVideo.setCid(subject.getCatId());
        if (videoDetails != null && videoDetails.size() > 0) {
            // The last entry in the subject's video list supplies the vid; with no videos, the vid
            // is left unset.
            int number = videoDetails.size() - 1;
            searchVideo.setVid(String.valueOf(videoDetails.get(number).getVid()));
        }
        searchVideo.setSid(String.valueOf(subject.getAlbumId()));
        searchVideo.setType("0");
        Intent subIntent = new Intent();
        subIntent.setClass(activity.getApplicationContext(), VideoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("searchvideo", searchVideo);
        subIntent.putExtras(bundle);
        // A fixed channel id and the "subscribe" origin go to the detail screen as extras.
        subIntent.putExtra("channelid", "1000050003");
        subIntent.putExtra("from", "subscribe");
        activity.startActivity(subIntent);
        // The consume request is sent only when the subject has at least one video and a positive
        // album id, and it uses the current user's passport and a timestamp parameter.
        if (videoDetails != null && videoDetails.size() > 0 && subject.getAlbumId() > 0) {
            String timeStamp = TimeStampService.buildTimeStampParams(
                    activity.getApplicationContext());
            String consumeSubscribeUrl = URLFactory.getConsumeSubscribeUrl(
                    activity.mSohuUser.getPassport(), String.valueOf(subject.getAlbumId()),
                    timeStamp);
            // No listener is passed, so the reply is not handled here.
            DataProvider.getInstance().getDataWithContext(activity, consumeSubscribeUrl, null, 0,
                    false);
        }

    }
}
