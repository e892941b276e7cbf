/*
 * When the adapter's isSohuAccount flag is set, a click on the row is passed to the holder's bind
 * button through performClick. Otherwise the click does nothing.
 */
package com.sohu.ltevideo.adapter;

import android.view.View;

final class BindAccountHolderClickListener implements View.OnClickListener {
	private BindAccountListAdapter adapter;
	private BindAccountViewHolder holder;

	BindAccountHolderClickListener(final BindAccountListAdapter adapter, final BindAccountViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.isSohuAccount) {
			holder.bindButton.performClick();
		}
	}
}
