package com.sohu.ltevideo.search.adapter;

import android.view.View;

final class HotKeyWordClickListener implements View.OnClickListener {
	
	private NewHotKeyWordAdapter owner;
	
	private int position;

	/**
	 * The position is fixed here, but the list is read from the adapter at click time.
	 */
	HotKeyWordClickListener(NewHotKeyWordAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// mCallback is null when the adapter was built without one.
		if (owner.mCallback != null) {
			owner.mCallback.onHotKeyClick(owner.mHotKeyItems, position);
		}
	}

}
