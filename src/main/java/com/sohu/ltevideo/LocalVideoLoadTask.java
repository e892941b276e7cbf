/*
 * Finds local videos newer than a given time on a background thread. On the UI thread it then
 * stores them on HomePageActivity. Depending on network state and settings, it either shows the
 * auto-upload dialog or sends the auto-upload broadcast directly. Nothing happens when no videos
 * are found.
 */
package com.sohu.ltevideo;

import android.content.Context;
import android.os.AsyncTask;

import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.app.widgetHelper.localVideoThumb.LocalVideoInfo;
import com.sohu.app.widgetHelper.localVideoThumb.VideoThumb;

import java.util.ArrayList;

final class LocalVideoLoadTask extends AsyncTask {

	private HomePageActivity activity;
	private final Context context;
	
	
	public LocalVideoLoadTask(HomePageActivity activity, Context context) {
		this.activity = activity;
        this.context = context;
    }

	@Override
    protected final Object doInBackground(Object[] params) {
        // params must be Strings or this cast fails; only the first one is used, as the time.
        return this.queryLocalVideos((String[]) params);
    }
	
    private ArrayList<LocalVideoInfo> queryLocalVideos(String... lastTime) {
        ArrayList<LocalVideoInfo> localVideos = null;
        if (lastTime != null && lastTime.length > 0) {
            try {
                String time = lastTime[0];
                VideoThumb videoThumb = new VideoThumb(context);
                // Long.valueOf parses decimal text, so "1500" gives 1500. Text such as "abc"
                // throws, is caught, and leaves the result null.
                localVideos = videoThumb.getVideoList(1,
                        Long.valueOf(time));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return localVideos;
    }
    
    @Override
    protected final void onPostExecute(Object result) {
    	ArrayList<LocalVideoInfo> localVideos = (ArrayList<LocalVideoInfo>) result;
        super.onPostExecute(localVideos);
        // A null or empty result ends here without touching the activity.
        if (localVideos != null && localVideos.size() > 0) {
            activity.localVideoInfos = localVideos;
            int netCode = NetTools.checkNetState(context);

            // For codes 1 and 5, the user is asked when auto-upload is off, and the videos are
            // sent at once when it is on.
            if (netCode == 1 || netCode == 5) {
                if (!SettingsSharedpreferenceTools.getSharedBooleanData(activity.getApplicationContext(),
                        "open_auto_upload",
                        SettingsSharedpreferenceTools.default_open_auto_upload)) {
                    // The dialog is only shown while the activity is not finishing.
                    if (!activity.isFinishing()) {
                        // 自动上传提示
                        if (null != activity.autouploadDialog 
                        		&& activity.autouploadDialog.isShowing()) {
                            // Any dialog already showing is dismissed first, so only one is on
                            // screen.
                            activity.autouploadDialog.dismiss();
                        }
                        activity.showDialog(HomePageActivity.DIALOG_AUTO_UPLOAD);
                        activity.newHomePageForDM("19001", "");

                    }
                } else {
                    activity.sendAutoUploadBroadcast(activity.getLatesVideos());
                }
            } else if ((netCode == 3 || netCode == 4)
                    && SettingsSharedpreferenceTools.getSharedBooleanData(activity.getApplicationContext(),
                            "g3g2",
                            SettingsSharedpreferenceTools.default_open_3g2g)
                    && SettingsSharedpreferenceTools.getSharedBooleanData(activity.getApplicationContext(),
                            "open_auto_upload",
                            SettingsSharedpreferenceTools.default_open_auto_upload)) {
                // Codes 3 and 4 send only when both "g3g2" and "open_auto_upload" are enabled, and
                // never prompt; any other code does nothing.
                activity.sendAutoUploadBroadcast(activity.getLatesVideos());
            }
        }
    }

}
