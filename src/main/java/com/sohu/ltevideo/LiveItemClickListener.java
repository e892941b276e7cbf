/*
 * Opens the tapped live channel in the video detail screen and records the tap. The VideoLive at
 * that position goes in as the live extra together with a fixed channel id. A GA record with the
 * channel's name is made before the screen starts. A live log and a DM record follow, both with
 * code 6002.
 */
package com.sohu.ltevideo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sohu.app.entity.VideoLive;
import com.sohu.ltevideo.detail.VideoDetailActivity;
import com.sohu.ltevideo.utils.ActionLogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 现场列表Item的单击的事件监听
 */
final class LiveItemClickListener implements AdapterView.OnItemClickListener {
    private LiveListHelper listHelper;

    LiveItemClickListener(LiveListHelper liveListHelper) {
        listHelper = liveListHelper;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoLive live = (VideoLive) parent.getAdapter().getItem(position);
        if (live == null) {
            // The footer row holds no live channel.
            return;
        }

        // 打开视频直播
        Intent liveIntent = new Intent(listHelper.activity.getApplicationContext(), VideoDetailActivity.class);
        liveIntent.putExtra("live", live);
        // The channel id is a fixed value passed as-is.
        liveIntent.putExtra("channelid", "1000030001");
        listHelper.activity.startRecordGA(live.getName());
        listHelper.activity.startActivity(liveIntent);
        // Sent after the detail screen is asked to start, with the live's tv id as text.
        ActionLogUtil.sendLiveLog(6002, String.valueOf(live.getTvId()));
        try {
            // The name is URL-encoded as UTF-8, which Java always supports, so the catch only
            // prints a trace.
            listHelper.activity.channelRecordForDM("6002",
                    URLEncoder.encode(live.getName(), "UTF-8"), "", "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
