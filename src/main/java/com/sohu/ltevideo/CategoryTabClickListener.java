/*
 * Handles a click on one tab in the sort row. It closes an open sort panel, gives the previous
 * tab's button its blank background, colors the clicked tab and shows its value in the sequence
 * text. It then stores the tab's tag as a URL parameter, closes the category panel and reloads the
 * video list. All state is read from and written to the shared CategoryPanelController.
 */
package com.sohu.ltevideo;

import android.view.View;
import android.widget.TextView;

import com.sohu.ltevideo.customview.Panel;
import com.sohu.ltevideo.utils.ActionLogUtil;

/**
 * 
 * 标签，排序规则点击事件
 * 
 */
final class CategoryTabClickListener implements View.OnClickListener
{

	private CategoryPanelController categoryHelper;

	CategoryTabClickListener( CategoryPanelController categoryHelper )
	{
		this.categoryHelper = categoryHelper;
	}

	@Override
	public final void onClick( View currentTabWidget )
	{
		// 关闭排序选择浮层
		Panel sortPanel = categoryHelper.sortPanel;
		View topBar = categoryHelper.sortTopBar;
		
		if ( sortPanel != null && sortPanel.isOpen() )
		{
			sortPanel.setOpen( false, true );
			topBar.setBackgroundResource( R.drawable.channel_bg_tab );
		}

		// 上个Tab样式重置
		if ( categoryHelper.selectedIndex >= 0 )
		{
			// selectedIndex stays below 0 until a first tab is chosen, so the reset is skipped on
			// the first click.
			View sortTabTmp = categoryHelper.sortContent
					.getChildAt( categoryHelper.selectedIndex );
			sortTabTmp.findViewById( R.id.sort_btn )
					.setBackgroundResource( R.drawable.ic_channel_btn_blank );
		}

		// 确定点击的Tab
		int position = categoryHelper.viewIndexMap.get( currentTabWidget );

		// The clicked widget must be a key in viewIndexMap; the index it maps to selects the child
		// tab and the entry in the category's value list.
		View sortTab = categoryHelper.sortContent.getChildAt( position );
		((TextView) sortTab.findViewById( R.id.sort_btn ))
				.setTextColor( categoryHelper.activity.getApplicationContext()
						.getResources().getColor( R.color.bg_focus_color_oppo ) );

		// 更新显示为了选中的tag
		String cateName = categoryHelper.sortCategory.getCateValues().get( position );
		categoryHelper.sequenceText.setText( cateName + " " );

		// 更新选中的tab索引
		categoryHelper.selectedIndex = position;

		// Tab居中
		categoryHelper.centerTab( position );

		// 更新tag参数
		String tag = (String) currentTabWidget.getTag();
		// The tag is stored under the category alias before reload is called, so the new parameter
		// is in place when the list is fetched again.
		categoryHelper.activity.mUrlParams.put( categoryHelper.sortCategory.getCateAlias(),
				tag );

		// 关闭标签选择浮层
		if ( categoryHelper.categoryPanel != null
				&& categoryHelper.categoryPanel.isOpen() )
		{
			CategoryPanelController helper = categoryHelper;
			Panel categoryPanel = helper.categoryPanel;
			View categoryTopBar = helper.topBarLayout;
			if ( categoryPanel != null && categoryPanel.isOpen() )
			{
				categoryPanel.setOpen( false, true );
				categoryTopBar.setBackgroundResource( R.drawable.channel_bg_tab );
			}
		}

		// 重新拉取视频
		categoryHelper.activity.mVideoListHelper.reload();

		// Only the first three tabs have a log code: position 0 gives 5008, 1 gives 5009 and 2
		// gives 5010. Any later tab keeps -1.
		int actionCodeResult = -1;
		if ( position == 0 )
		{
			actionCodeResult = 5008;
		}
		else if ( position == 1 )
		{
			actionCodeResult = 5009;
		}
		else if ( position == 2 )
		{
			actionCodeResult = 5010;
		}
		int channelId = categoryHelper.activity.mChannelHelper.channel
				.getChannelId();
		if ( categoryHelper.sortPanel != null && categoryHelper.sortPanel.isOpen() )
		{
			ActionLogUtil
					.sendCategoryLog( actionCodeResult, null, null,
							String.valueOf( channelId ), null );
		}
	}

}
