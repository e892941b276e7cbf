/*
 * Acts on the item chosen in a local video's action dialog, dispatching on the index of the
 * clicked item.
 */
package com.sohu.ltevideo.adapter;

import android.content.DialogInterface;

import com.sohu.app.entity.LocalFile;

final class LocalVideoActionListener implements DialogInterface.OnClickListener {

	private LocalVideoAdapter adapter;
	private LocalFile localFile;

	LocalVideoActionListener(LocalVideoAdapter adapter, LocalFile localFile) {
		this.adapter = adapter;
		this.localFile = localFile;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Index 0 plays the file and index 1 opens the delete confirmation; any other index does
		// nothing.
		switch (which) {
		case 0:
			adapter.playPreloadedVideo(localFile);
			break;
		case 1:
			adapter.showDeleteTipsDialog(localFile).show();
			break;
		default:
			break;
		}
	}
}
