/*
 * Toggles the channel panel when its area is tapped. The sort panel is closed first, by calling
 * setOpen with false as its second argument, so only one panel is open. Opening paints the area
 * with the pressed color, and closing goes through closeChannelPanel, which puts back the tab
 * drawable.
 */
package com.sohu.ltevideo;

import android.view.View;

import com.sohu.ltevideo.customview.Panel;

/**
 * 频道切换筛选区域点击监听事件
 */
final class ChannelAreaClickListener implements View.OnClickListener {
	private CategoryPanelHelper owner;

	ChannelAreaClickListener(CategoryPanelHelper owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// 关闭其他面板
		if (owner.sortPanel.isOpen()) {
			Panel panel = owner.sortPanel;
			View area = owner.sortArea;
			if (panel != null && panel.isOpen()) {
				panel.setOpen(false, false);
				area.setBackgroundResource(R.drawable.channel_bg_tab);
			}
		}
		if (owner.channelPanel.isOpen()) {
			owner.closeChannelPanel();
		} else {
			Panel panel = owner.channelPanel;
			View area = owner.channelArea;
			if (panel != null && !panel.isOpen()) {
				panel.setOpen(true, true);
				area.setBackgroundResource(R.color.bg_press_color);
			}
		}
	}
}
