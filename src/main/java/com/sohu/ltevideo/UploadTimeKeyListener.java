/*
 * Records the current time as the last upload time on every key event the dialog receives. It
 * returns false so the dialog still handles the key itself.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;

final class UploadTimeKeyListener implements DialogInterface.OnKeyListener {
	
	private HomePageActivity activity;
	
	UploadTimeKeyListener(HomePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		ConfigurationSharedPreferences.setLastUploadTime(activity.getApplicationContext() 
            		, System.currentTimeMillis());
		return false;
	}
}
