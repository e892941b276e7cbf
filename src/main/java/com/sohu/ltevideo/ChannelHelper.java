/*
 * Builds and drives the channel selector of CategoryActivity: a title and an arrow that toggle a
 * panel holding a grid of channels. init looks up views from the activity, so it must run after
 * the layout is set and before selectChannel, closePanel or isPanelOpen. It wires the three click
 * listeners and picks the starting channel. selectChannel is the single place where the title, the
 * channel field and the recommend helper are updated; both init and the grid listener call it.
 */
package com.sohu.ltevideo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.app.openapi.entity.Channel;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.ltevideo.adapter.ChannelGridAdapter;
import com.sohu.ltevideo.customview.Panel;

import java.util.ArrayList;
import java.util.List;

/**
 * bar栏分类 频道（频道列表+点击展开监听）
 * 
 */
final class ChannelHelper
{

	/**
	 * 频道列表展开/关闭
	 */
	private ImageView arrowIcon;

	/**
	 * 当前点击的频道
	 */
	public Channel channel = null;
	/**
	 * 当前点击的频道标题
	 */
	private TextView titleText;

	private View titleLayout;

	final CategoryActivity activity;

	/**
	 * 频道列表展开/关闭浮层
	 */
	Panel panel;

	/**
	 * 频道列表
	 */
	private GridView gridView;

	/**
	 * 频道容器
	 */
	private RelativeLayout gridContainer;

	/**
	 * Never null: the caller's list is kept by reference when it is non-empty, otherwise this is a
	 * fresh empty list.
	 */
	private List<Channel> channels;

	/**
	 * 
	 * @param activity
	 *            上下文
	 * @param channels
	 *            频道列表
	 */
	public ChannelHelper( CategoryActivity activity, List<Channel> channels )
	{
		this.activity = activity;
		channel = null;

		this.channels = new ArrayList<Channel>();
		if ( channels != null && channels.size() > 0 )
		{
			this.channels.clear();
			this.channels = channels;
		}
	}

	/**
	 * 初始化频道
	 */
	public final void init()
	{
		// 频道列表显示
		arrowIcon = (ImageView) activity.findViewById( R.id.channel_open );
		panel = (Panel) activity.findViewById( R.id.channel_Panel );

		// 频道标题，点击后弹出频道列表
		titleText = (TextView) activity.findViewById( R.id.channel_title );
		titleLayout = activity.findViewById( R.id.channel_title_layout );
		// 频道列表
		gridView = (GridView) activity.findViewById( R.id.channel_gridview );
		gridContainer = (RelativeLayout) activity.findViewById( R.id.lay3 );

		ViewGroup.LayoutParams rl = gridView.getLayoutParams();
		// Only with more than 12 channels. Example: an item height of 80 px gives a row height of
		// 80 + 20 = 100, so the grid is 50 + 300 = 350 px, which is three and a half rows.
		if ( rl != null && channels.size() > 12 )
		{
			int height = activity.getResources().getDimensionPixelSize(
					R.dimen.channel_item_height );
			int rowHeight = height + height / 4;
			// 频道较多时只显示三行半
			rl.height = rowHeight / 2 + rowHeight * 3;
		}

		// The container is emptied and then given the grid, so afterwards it holds only the grid.
		gridContainer.removeAllViews();
		gridView.setAdapter( new ChannelGridAdapter( channels, activity
				.getApplicationContext() ) );
		gridContainer.addView( gridView );

		arrowIcon.setOnClickListener( new ChannelOpenClickListener( ChannelHelper.this ) );
		titleLayout.setOnClickListener( new ChannelTitleClickListener( ChannelHelper.this ) );
		gridView.setOnItemClickListener( new ChannelGridItemClickListener( ChannelHelper.this ) );

		// 指定了频道时选中该频道，否则选中上次访问的频道
		try
		{
			// With a requested id, channels are searched by id. If none matches, nothing is
			// selected and the saved index is left as it was.
			if ( activity.mChannelId != 0 )
			{
				// 指定了频道ID，选中该频道
				for ( int i = 0; i < channels.size(); i++ )
				{
					if ( channels.get( i ).getChannelId() == activity.mChannelId )
					{
						SettingsSharedpreferenceTools.setSharedData(
								activity.getApplicationContext(),
								"channel_id", i );
						selectChannel( channels.get( i ) );
						break;
					}
				}
			}
			else
			{
				// The saved value is a list index, written here or by ChannelGridItemClickListener,
				// not a channel id.
				int pick = SettingsSharedpreferenceTools.getSharedIntData(
						activity.getApplicationContext(),
						"channel_id" );
				// The saved index is checked only against the list size. With 10 channels a saved
				// 3 selects the fourth channel; with 3 channels nothing is selected. Any exception
				// thrown during selection is printed, and init carries on.
				if ( pick < channels.size() )
				{
					selectChannel( channels.get( pick ) );
				}
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}

		// 第一次进入分类时
		int isFirstStart = SettingsSharedpreferenceTools.getSharedIntData(
				activity.getApplicationContext(), "first_start" );
		// A stored value of 0 opens the panel and then writes 1, so the panel opens automatically
		// only once per stored settings.
		if ( isFirstStart == 0 )
		{
			ChannelHelper helper = activity.mChannelHelper;
			if ( helper.panel != null && !helper.panel.isOpen() )
			{
				helper.panel.setOpen( true, true );
			}
			SettingsSharedpreferenceTools.setSharedData(
					activity.getApplicationContext(), "first_start", 1 );
		}
	}

	/**
	 * 选中频道
	 * 
	 * @param c
	 *            频道
	 */
	public final void selectChannel( final Channel c )
	{
		// A null channel is ignored and the previous selection stays.
		if ( c != null )
		{
			titleText.setText( c.getDisplayName() );
			channel = c;

			activity.mRecommendHelper.onChannelSelected( channel.getChannelId() );
		}
	}

	/**
	 * 关闭频道列表面板
	 */
	public final void closePanel()
	{
		if ( panel != null && panel.isOpen() )
		{
			panel.setOpen( false, true );
		}
	}

	/**
	 * 频道列表面板是否展开
	 */
	public final boolean isPanelOpen()
	{
		// panel is assigned in init, so this needs init to have run.
		return panel.isOpen();
	}
}
