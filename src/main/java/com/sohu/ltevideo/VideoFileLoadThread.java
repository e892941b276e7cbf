/*
 * Background thread that takes the video URI returned in an intent and looks it up as a local
 * video. It converts the first match into an upload entity carrying the user's passport, then
 * starts the upload-info screen with it using request code 3.
 */
package com.sohu.ltevideo;

import android.content.Intent;
import android.net.Uri;

import com.sohu.app.upload.entity.VideoUploadEntity;
import com.sohu.app.widgetHelper.localVideoThumb.LocalVideoInfo;
import com.sohu.app.widgetHelper.localVideoThumb.VideoThumb;
import com.sohu.common.util.UploadHelper2;

import java.util.ArrayList;

//上传视频处理线程
final class VideoFileLoadThread extends Thread {

	private UploadActivity activity;
	private Intent intent;
	
	VideoFileLoadThread(UploadActivity acitivity, Intent intent) {
		this.activity = acitivity;
		this.intent = intent;
	}

	@Override
	public final void run() {
		
		Uri uri = intent.getData();

		VideoThumb videoThumb = new VideoThumb(activity.getApplicationContext());
		ArrayList<LocalVideoInfo> videoList = videoThumb.getVideoList(uri, 1, 0L);

		// If the URI yields no video, or the conversion yields no entity, the thread ends without
		// opening any screen.
		if (videoList.size() > 0) {

			Intent uploadInfoIntent = new Intent(activity, NewUploadInfoActivity.class);
			// An absent user gives an empty passport string.
			ArrayList<VideoUploadEntity> retList = UploadHelper2
					.toVideoUploadEntities(videoList, false, "", "",
							activity.user == null ? "" : activity.user
									.getPassport());

			if (null != retList && retList.size() > 0) {
				uploadInfoIntent.putExtra("videoinfo", retList.get(0));
				activity.startActivityForResult(uploadInfoIntent, 3);
			}
		}

	}

}
