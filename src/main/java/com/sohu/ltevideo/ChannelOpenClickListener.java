/*
 * Toggles the channel list panel when the arrow is clicked. An open category or top-video panel is
 * first closed through closeAllPanel. The channel panel then opens if it is closed, and otherwise
 * closes.
 */
package com.sohu.ltevideo;

import android.view.View;

import com.sohu.ltevideo.customview.Panel;

/**
 * 
 * 频道展开列表点击事件
 * 
 */
final class ChannelOpenClickListener implements View.OnClickListener
{

	private ChannelHelper channelHelper;

	ChannelOpenClickListener( ChannelHelper channelHelper )
	{
		this.channelHelper = channelHelper;
	}

	@Override
	public final void onClick( View arg0 )
	{

		// The null checks let this click work before the category or top-video helper exists.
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
	}
}
