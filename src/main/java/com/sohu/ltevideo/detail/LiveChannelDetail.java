/*
 * Detail for cid "9002". It fills PlayData for live playback with the two stream URLs, a title and
 * the channel id of the wrapped VideoLive, and reports not seekable, not preloadable, live, and
 * page type 5.
 */
package com.sohu.ltevideo.detail;

import com.sohu.app.entity.VideoLive;
import com.sohu.app.mobile.detail.AbsVideo;
import com.sohu.app.play.PlayData;
import com.sohu.app.play.UrlType;

final class LiveChannelDetail extends ChannelDetailBase {

    /**
     * 构造方法.
     *
     * @param video
     */
    public LiveChannelDetail(AbsVideo video) {
        super(video);
    }

    @Override
    public final void fillPlayData(PlayData data, AbsVideo video) {
        if (data == null || video == null) {
            return;
        }
        // getInstance must return a VideoLive here; any other type throws ClassCastException.
        VideoLive live = (VideoLive) video.getInstance();
        data.setLive(true);
        data.setCid(9002);
        data.putUrl(UrlType.URL_HIGH_M3U_LIVE, live.getLiveUrl());
        data.putUrl(UrlType.URL_FLUENCY_M3U_LIVE, live.getLowerUrl());
        // Joins the name and the current programme with a colon, so name "A" and now "B" give the
        // title "A:B".
        data.setVideoTitle(live.getName() + ":" + live.getNow());
        data.setLiveChannelId("" + live.getTvId());
    }

    @Override
    public final boolean isSeekable() {
        return false;
    }

    @Override
    public final boolean isPreloadable() {
        return false;
    }

    @Override
    public final int getPageType() {
        return 5;
    }

    @Override
    public final boolean isLive() {
        return true;
    }
}
