/*
 * Click listener whose onClick body is empty, so clicks have no effect.
 */
package com.sohu.ltevideo.adapter;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
	}
}
