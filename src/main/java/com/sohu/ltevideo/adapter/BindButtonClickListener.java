/*
 * Turns any click on the view it is attached to into a click on the holder's bind button.
 */
package com.sohu.ltevideo.adapter;

import android.view.View;

final class BindButtonClickListener implements View.OnClickListener {
	private BindAccountViewHolder holder;

	BindButtonClickListener(final BindAccountViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		holder.bindButton.performClick();
	}
}
