/*
 * Runs when the delete confirmation is accepted. It removes the file through the local media
 * manager, then hands the file and its full path to the adapter's deleteVideoFromSdCard.
 */
package com.sohu.ltevideo.adapter;

import android.content.DialogInterface;

import com.sohu.app.entity.LocalFile;
import com.sohu.app.localmedia.LocalMediaManager;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

	private LocalVideoAdapter adapter;
	private LocalFile localFile;

	DeleteConfirmListener(LocalVideoAdapter adapter, LocalFile localFile) {
		this.adapter = adapter;
		this.localFile = localFile;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		LocalMediaManager.getInstance().deleteFile(adapter.getFilePath(),
				localFile.getName());
		// The full path joins the current folder path and the file name with a slash, e.g.
		// /sdcard/Movies and a.mp4 give /sdcard/Movies/a.mp4.
		adapter.deleteVideoFromSdCard(localFile,
				adapter.getFilePath() + "/" + localFile.getName());
	}
}
