/*
 * Builds the long-press menu only once a record is selected: the header shows its title, and a
 * single delete item with id 0 is handled by PlayRecordMenuItemListener; with no selection nothing
 * is added.
 */
package com.sohu.ltevideo;

import android.view.ContextMenu;
import android.view.View;

/**
 * 菜单
 */
final class PlayRecordContextMenuListener implements
		View.OnCreateContextMenuListener {
	private PlayRecordActivity activity;

	PlayRecordContextMenuListener(PlayRecordActivity activity) {
		this.activity = activity;
	}

	public final void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		if (activity.mSelectedItem != null) {
			menu.setHeaderTitle(activity.mSelectedItem.getTitle());
			menu.add(0, 0, 0, R.string.delete).setOnMenuItemClickListener(
					activity.onMenuItemClickListener);
		}
	}
}
