/*
 * Menu item 0, the delete entry, resets isClear to false and then calls deletePlayRecord, but only
 * when a record is selected; every item returns false, so the event stays unconsumed.
 */
package com.sohu.ltevideo;

import android.view.MenuItem;

/**
 * 菜单删除
 */
final class PlayRecordMenuItemListener implements MenuItem.OnMenuItemClickListener {
	private PlayRecordActivity activity;

	PlayRecordMenuItemListener(PlayRecordActivity activity) {
		this.activity = activity;
	}

	public final boolean onMenuItemClick(MenuItem item) {
		int menuItemId = item.getItemId();
		switch (menuItemId) {
		case 0:
			if (activity.mSelectedItem != null) {
				activity.isClear = false;
				activity.deletePlayRecord();
			}
			break;
		default:
			break;
		}
		return false;
	}
}
