package com.sohu.ltevideo.search.adapter;

import android.view.View;

/**
 * Attaching it makes a view clickable while doing nothing.
 */
final class NoOpClickListener implements View.OnClickListener {
	
	@Override
	public void onClick(View v) {
		// nothing to do here
	}
	
}
