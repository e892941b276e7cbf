/*
 * Remembers the long-pressed record for the context menu and delete handler; position p maps to
 * entry p - 1 when 0 < p <= size, and any other position keeps the earlier selection.
 */
package com.sohu.ltevideo;

import android.view.View;
import android.widget.AdapterView;

import com.sohu.app.entity.PlayHistory;

import java.util.List;

/**
 * item长按
 */
final class PlayRecordLongClickListener implements AdapterView.OnItemLongClickListener {
	private PlayRecordActivity activity;

	PlayRecordLongClickListener(PlayRecordActivity activity) {
		this.activity = activity;
	}

	public final boolean onItemLongClick(AdapterView<?> parent, View v,
			int postion, long id) {
		List<PlayHistory> playHistoryList = activity.mPlayRecordAdapter
				.getList();
		if (playHistoryList.size() > 0) {
			if (postion > 0 && playHistoryList.size() >= postion) {
				activity.mSelectedItem = (PlayHistory) activity.mPlayRecordAdapter
						.getList().get(postion - 1);
			}
		}
		// Leaving the long press unconsumed lets the list go on to show the context menu.
		return false;
	}
}
