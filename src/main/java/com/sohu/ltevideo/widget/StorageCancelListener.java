package com.sohu.ltevideo.widget;

import android.content.DialogInterface;

/**
 * Back out of the storage dialog: nothing is saved, and the dialog stops observing the storage
 * helper.
 */
final class StorageCancelListener implements DialogInterface.OnCancelListener {
	private VideoStorageSwitchDialog dialog;

	StorageCancelListener(VideoStorageSwitchDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		dialog.sohuStorageManager.deleteObserver(dialog);
	}
}
