/*
 * Click listener for one local video's upload action. It queries UploadAccess with the video's
 * file path and 0, and delivers the result to a new UploadCheckListener built around this
 * listener.
 */
package com.sohu.ltevideo;

import android.content.Context;
import android.view.View;

import com.sohu.app.database.impl.UploadAccess;
import com.sohu.app.widgetHelper.localVideoThumb.LocalVideoInfo;

final class VideoItemUploadClickListener implements View.OnClickListener {

	final VideoLocalActivity activity;
	
	final LocalVideoInfo info;
	final Context context;
	
	public VideoItemUploadClickListener(VideoLocalActivity activity, LocalVideoInfo info, Context context) {
		this.activity = activity;
		this.info = info;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {

		// A listener without video info does nothing on click.
		if (info == null) {
			return;
		}
		
		UploadAccess.getUpload(info.filePath, 0, new UploadCheckListener(this));
			
	}

}
