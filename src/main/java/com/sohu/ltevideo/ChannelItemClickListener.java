/*
 * On a tap in the channel list, looks up the chosen Channel by its display name and broadcasts a
 * change_channel intent to SohuAppWidgetProvider with the name, old channel id and cateCode, then
 * closes the picker.
 */
package com.sohu.ltevideo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sohu.app.openapi.entity.Channel;

final class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    private ChannelSelectActivity activity;
    
    ChannelItemClickListener(ChannelSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(activity, SohuAppWidgetProvider.class);
        intent.setAction("com.sohu.ltevideo.appwidget.change_channel");
        // position indexes channels, whose names are the keys ChannelDataListener stored in maps.
        String channelName = activity.channels.get(position);
        Channel channel = activity.maps.get(channelName);
        intent.putExtra("channelName", channelName);
        intent.putExtra("channel", channel.getOldChannelId());
        intent.putExtra("cateCode", channel.getChannelId());
        activity.sendBroadcast(intent);
        activity.finish();
    }
}
