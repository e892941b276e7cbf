/*
 * Handles a tap in the channel grid. It saves the tapped position, selects that channel, refreshes
 * the grid, closes the channel panel, notifies the category helper and logs action 5006.
 */
package com.sohu.ltevideo;

import android.view.View;
import android.widget.AdapterView;

import com.sohu.app.openapi.entity.Channel;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.ltevideo.adapter.ChannelGridAdapter;
import com.sohu.ltevideo.utils.ActionLogUtil;

/**
 * 
 * 频道选择点击
 * 
 */
final class ChannelGridItemClickListener implements AdapterView.OnItemClickListener
{

	
	private ChannelHelper channelHelper;

	ChannelGridItemClickListener( ChannelHelper channelHelper )
	{
		this.channelHelper = channelHelper;
	}

	// 选中点击的频道
	@Override
	public final void onItemClick( AdapterView<?> parent, View view, int position, long id )
	{
		// The list index, not the channel id, is saved under "channel_id". ChannelHelper.init
		// reads it back as an index.
		SettingsSharedpreferenceTools.setSharedData(
				channelHelper.activity.getApplicationContext(),
				"channel_id", position );
		ChannelGridAdapter hnr = (ChannelGridAdapter)parent.getAdapter();
		Channel c = (Channel) hnr.getItem( position );
		
		channelHelper.selectChannel( c );
		hnr.notifyDataSetChanged();
		channelHelper.activity.mChannelHelper.closePanel();
		channelHelper.activity.mCategoryHelper.onChannelChanged();
		// The log runs after selectChannel, so the id it sends is the new channel's.
		ActionLogUtil.sendCategoryLog( 5006,
				null, null, String.valueOf( channelHelper.channel.getChannelId() ), null );
	}
}
