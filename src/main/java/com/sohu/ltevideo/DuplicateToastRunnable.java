/*
 * Shows a short toast telling the user the chosen video is already in the upload list; it is
 * posted to the UI thread by UploadCheckListener.
 */
package com.sohu.ltevideo;

import android.widget.Toast;

final class DuplicateToastRunnable implements Runnable {
	DuplicateToastRunnable(UploadCheckListener parent) {
		this.listener = parent;
	}

	@Override
	public final void run() {
		Toast.makeText(listener.owner.context, "该视频已存在上传列表中，请您重新选择", Toast.LENGTH_SHORT).show();
	}

	private UploadCheckListener listener;
}
