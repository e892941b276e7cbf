/*
 * Resolves a URL into the activity's play data on a background thread, then reports to the UI
 * through the activity's handler. It sends either the start-play message or the null-play-data
 * message.
 */
package com.sohu.ltevideo;

import android.net.Uri;

import com.sohu.app.play.PlayDataUtil;
import com.sohu.app.widgetHelper.localVideoThumb.LocalVideoInfo;
import com.sohu.app.widgetHelper.localVideoThumb.VideoThumb;

import java.util.ArrayList;

final class LocalVideoLoadThread extends Thread {
    private PlayActivity activity;

    private String url;

    LocalVideoLoadThread(PlayActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        VideoThumb thumb = new VideoThumb(activity.getApplicationContext());
        // A null url skips the lookup, so the code falls through to the branch that sends the
        // null-play-data message.
        ArrayList<LocalVideoInfo> arrayList = url == null ? null : thumb.getVideoList(Uri.parse(url));
        // For MMS or email attachment URLs, the raw URI is stored first; the fill step below may
        // then use or replace it.
        if (url != null
                && (url.startsWith(VideoThumb.MMS_ATTACHMENT_SYMBOL) || url
                        .startsWith(VideoThumb.EMAIL_ATTACHMENT_SYMBOL))) {
            activity.mNewPlayData.setUri(Uri.parse(url));
        }
        // Only the first matching local video is used, even if the lookup returns several.
        if (arrayList != null && arrayList.size() > 0) {
            String data = arrayList.get(0).getFilePath();
            if (data != null && !"".equals(data.trim())) {
                PlayDataUtil.getPlayDataByUrl(data, activity.mNewPlayData, null);
                // The title is copied only when filling produced a URI, so a failed fill keeps its
                // old title.
                if (activity.mNewPlayData.getUri() != null) {
                    activity.mNewPlayData.setVideoTitle(arrayList.get(0).getTitle());
                }
                activity.mHandler.sendEmptyMessage(PlayActivity.MSG_START_PLAY_PREPAREPLAYDATA);
            } else {
                activity.mHandler.sendEmptyMessage(PlayActivity.MSG_NULL_PLAYDATA);
            }
        } else {
            // played is true when url is null or blank, and in that case play data is never built
            // from the URL.
            boolean played = url == null || "".equals(url.trim());
            // Without a local match, the URL itself is played only if the activity accepts it as
            // playable by URI.
            if (!played && activity.isShoudPlayByUri(url)) {
                PlayDataUtil.getPlayDataByUrl(url, activity.mNewPlayData, null);
                activity.mHandler.sendEmptyMessage(PlayActivity.MSG_START_PLAY_PREPAREPLAYDATA);
            } else {
                activity.mHandler.sendEmptyMessage(PlayActivity.MSG_NULL_PLAYDATA);
            }
        }
    }
}
