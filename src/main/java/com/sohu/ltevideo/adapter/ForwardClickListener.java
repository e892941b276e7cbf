/*
 * Turns a click on the view it is attached to into a click on the holder's thumbnail, so that view
 * acts like the thumbnail.
 */
package com.sohu.ltevideo.adapter;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
	private LocalVideoHolder holder;

	ForwardClickListener(LocalVideoHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		holder.thumbImage.performClick();
	}

}
