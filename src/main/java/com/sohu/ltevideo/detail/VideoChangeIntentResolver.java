/*
 * Applies a video change request to the detail activity. Any non-null intent first resets the
 * source, the record time, and the auto full-screen and advert-filter flags. change_series then
 * changes the episode on the current mBaseVideo and calls checkPlayBack. change_video replaces
 * mBaseVideo from a SearchVideo and calls switchVideo. Other actions stop after the reset.
 */
package com.sohu.ltevideo.detail;

import android.content.Intent;
import android.view.View;

import com.sohu.app.mobile.detail.AbsVideo;
import com.sohu.app.mobile.detail.IntentResolver;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.app.play.PlayData;

final class VideoChangeIntentResolver implements IntentResolver {
    private VideoDetailActivity activity;

    VideoChangeIntentResolver(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override // com.sohu.app.mobile.detail.IntentResolver
    public final void onAction(Intent intent) {
        if (intent != null) {
            this.activity.mFrom = null;
            this.activity.mPlayRecordTime = 0;
            this.activity.isAutoFullScreen = false;
            this.activity.isFilterAdvert = false;
            String action = intent.getAction();
            if ("change_series".equals(action)) {
                PlayData playData = (PlayData) intent.getSerializableExtra("NEW_PLAY_DATA");
                // NEW_PLAY_DATA must be present and mBaseVideo must already exist, since both are
                // dereferenced.
                this.activity.mPlayRecordOrder = playData.getVideoOrder();
                new StringBuilder("mActionHandler -- > !!! vid = ").append(playData.getVid());
                long vid = playData.getVid();
                this.activity.mBaseVideo.setVid(vid);
                this.activity.mVid.setLongValue(vid);
                this.activity.mDontPlayVideoLayout.setVisibility(View.GONE);
                if ("fromSeries".equals(intent.getStringExtra("videoChangeAction"))) {
                    // The channel id changes only for fromSeries. Otherwise the previous value
                    // stays.
                    this.activity.mChannelId = "1000060001";
                }
                this.activity.checkPlayBack();
            } else if ("change_video".equals(action)) {
                SearchVideo searchVideo = (SearchVideo) intent.getSerializableExtra("searchvideo");
                AbsVideo newBaseVideo = AbsVideo.createInstance(searchVideo);
                // If no video can be built from the search result, nothing changes beyond the
                // reset above.
                if (newBaseVideo != null) {
                    this.activity.mBaseVideo = newBaseVideo;
                    long vid = 0;
                    // A vid that fails to parse, such as an empty string, leaves vid at 0. That 0
                    // is still stored in mVid.
                    try {
                        vid = Long.parseLong(this.activity.mBaseVideo.getVid());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    this.activity.mVid.setLongValue(vid);
                    this.activity.mDontPlayVideoLayout.setVisibility(View.GONE);
                    if ("fromRelative".equals(intent.getStringExtra("videoChangeAction"))) {
                        this.activity.mChannelId = "1000060002";
                    }
                    this.activity.switchVideo();
                }
            }
        }
    }
}
