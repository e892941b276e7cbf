/*
 * Handles the buttons of a HomePageActivity dialog. When which is -5 it opens VideoLocalActivity
 * with the latest videos, and -7 does not. Both of these cases record an upload time and a "19002"
 * event, and any other value only dismisses the dialog.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;
import android.content.Intent;

import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;
import com.sohu.app.widgetHelper.DialogTools;
import com.sohu.app.widgetHelper.localVideoThumb.VideoThumb;

final class AutoUploadDialogListener implements DialogTools.DialogOnClickListener {

	private HomePageActivity activity;
	
	AutoUploadDialogListener(HomePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDialogClick(DialogInterface dialog, int id, int which) {
		switch (which) {
        case -5: {
            Intent intent = new Intent(activity, VideoLocalActivity.class);

            intent.putExtra("from", 1);
            intent.putParcelableArrayListExtra("dataList", activity.getLatesVideos());
            activity.startActivity(intent);
            // The stored time is the later of now and VideoThumb.maxLatestTime, so it never falls
            // behind that value. With now at 1000 and maxLatestTime at 1500, 1500 is saved.
            ConfigurationSharedPreferences.setLastUploadTime(activity.getApplicationContext(),
            		Math.max(System.currentTimeMillis(), VideoThumb.maxLatestTime));
            activity.newHomePageForDM("19002", "1");
            break;
        }
        case -7:      
            ConfigurationSharedPreferences.setLastUploadTime(activity.getApplicationContext(),
            		Math.max(System.currentTimeMillis(), VideoThumb.maxLatestTime));
            activity.newHomePageForDM("19002", "0");
            break;
		}
		// Dismissal runs for every which value, including ones no case matches.
		if (null != dialog) {
            dialog.dismiss();
        }
	}

}
