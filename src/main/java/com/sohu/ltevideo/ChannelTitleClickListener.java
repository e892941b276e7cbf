/*
 * Does the same panel toggle as the arrow listener, then logs action 5007 with the current
 * channel's id.
 */
package com.sohu.ltevideo;

import android.view.View;

import com.sohu.ltevideo.customview.Panel;
import com.sohu.ltevideo.utils.ActionLogUtil;

/**
 * 
 * 频道标题的点击事件
 * 
 */
final class ChannelTitleClickListener implements View.OnClickListener
{

	private ChannelHelper channelHelper;

	ChannelTitleClickListener( ChannelHelper channelHelper )
	{
		this.channelHelper = channelHelper;
	}

	@Override
	public final void onClick( View arg0 )
	{
		if ( ( channelHelper.activity.mCategoryHelper != null && channelHelper.activity.mCategoryHelper.isAnyPanelOpen() )
				|| ( channelHelper.activity.topVideoHelper != null && channelHelper.activity.topVideoHelper.isPanelOpen() ) )
		{
			// 关闭其他浮层
			channelHelper.activity.closeAllPanel();
		}
		Panel pan = channelHelper.panel;
		if ( pan != null && !pan.isOpen() )
		{
			ChannelHelper helper = channelHelper.activity.mChannelHelper;
			if ( helper.panel != null && !helper.panel.isOpen() )
			{
				helper.panel.setOpen( true, true );
			}
		}
		else
		{
			channelHelper.activity.mChannelHelper.closePanel();
		}
		// This needs a selected channel: channel is null until selectChannel has received a
		// non-null one.
		ActionLogUtil
				.sendCategoryLog(
						5007,
						null,
						null,
						String.valueOf( channelHelper.channel.getChannelId() ),
						null );
	}
}
