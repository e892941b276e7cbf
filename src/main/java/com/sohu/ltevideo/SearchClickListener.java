/*
 * Opens NewSearchActivity on click. The flags reuse an existing instance and close any activities
 * above it rather than creating another.
 */
package com.sohu.ltevideo;

import android.content.Intent;
import android.view.View;

final class SearchClickListener implements View.OnClickListener {
	
	private HomePageActivity activity;
	
	SearchClickListener(HomePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.getApplicationContext(), NewSearchActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}

}
