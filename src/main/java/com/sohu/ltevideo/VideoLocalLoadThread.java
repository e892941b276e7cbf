/*
 * Background thread that fills the activity's data list. In batch mode it reads the "dataList"
 * extra from the launching intent. Otherwise it scans local videos with a new VideoThumb. It then
 * posts the list to the activity's handler as message 1.
 */
package com.sohu.ltevideo;

import com.sohu.app.widgetHelper.localVideoThumb.VideoThumb;

final class VideoLocalLoadThread extends Thread {

	private VideoLocalActivity activity;
	
	VideoLocalLoadThread(VideoLocalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		
		if (activity.isBatchUpload) {
			//上传界面传递过来的data
			activity.data = activity.getIntent().getParcelableArrayListExtra("dataList");
		} else {
			activity.videoThumb = new VideoThumb(activity.getApplicationContext());
			activity.data = activity.videoThumb.getVideoList(1);		
		}

		activity.mHandler.sendMessage(activity.mHandler.obtainMessage(1, activity.data));

	}

}
