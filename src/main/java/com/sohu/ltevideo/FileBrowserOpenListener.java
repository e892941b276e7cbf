/*
 * Opens FileBrowserActivity on click; the intent names the class through the application context,
 * but starting it from the activity keeps it in the activity's task.
 */
package com.sohu.ltevideo;

import android.content.Intent;
import android.view.View;

final class FileBrowserOpenListener implements View.OnClickListener{
	private PreloadActivity activity;
	FileBrowserOpenListener(PreloadActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), FileBrowserActivity.class);
		activity.startActivity(intent);
	}
}
