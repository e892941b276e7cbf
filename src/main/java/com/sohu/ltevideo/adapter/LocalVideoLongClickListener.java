/*
 * On a long press outside folder mode, opens the action dialog for the child file at this
 * listener's fixed position.
 */
package com.sohu.ltevideo.adapter;

import android.view.View;


final class LocalVideoLongClickListener implements View.OnLongClickListener {

	private LocalVideoAdapter adapter;
	private int position;

	LocalVideoLongClickListener(LocalVideoAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final boolean onLongClick(View v) {
		if (!adapter.getFolderMode()) {
			adapter.showSelectedDialog(adapter.videoList_child.get(position))
					.show();
		}
		// Returning false leaves the long press unconsumed, so the platform may still deliver a
		// normal click when the finger lifts.
		return false;
	}
}
