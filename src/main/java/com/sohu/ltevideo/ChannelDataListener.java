/*
 * Fills the channel picker from a parsed channel list. Each usable channel's display name goes
 * into channels, which backs the adapter, and into maps as the key to its Channel. A failed load
 * shows an error and closes the activity.
 */
package com.sohu.ltevideo;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.openapi.entity.Channel;

import java.util.ArrayList;

final class ChannelDataListener implements DataListener {
    private ChannelSelectActivity activity;

    ChannelDataListener(ChannelSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataReady(DataHolder resultData) {
        if (resultData == null || resultData.mParsedObject == null) {
            return;
        }
        if (resultData.mParsedObject instanceof ArrayList) {
            @SuppressWarnings("unchecked")
            ArrayList<Channel> channelNewList = (ArrayList<Channel>) resultData.mParsedObject;
            if (channelNewList.size() > 0) {
                for (int i = 0; i < channelNewList.size(); i++) {
                    Channel channel = channelNewList.get(i);
                    // Null entries and channels with id 0 are skipped. A repeated display name is
                    // added to channels again but replaces the earlier Channel in maps.
                    if (channel != null && channel.getChannelId() != 0) {
                        activity.channels.add(channel.getDisplayName());
                        activity.maps.put(channel.getDisplayName(), channel);
                    }
                }
            }
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onNoData(int resultCode) {
        activity.showLoadError();
        activity.finish();
    }
}
