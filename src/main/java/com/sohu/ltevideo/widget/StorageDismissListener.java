package com.sohu.ltevideo.widget;

import android.content.DialogInterface;

/**
 * However the storage dialog closes, it stops observing the storage helper it registered with in
 * onCreate.
 */
final class StorageDismissListener implements DialogInterface.OnDismissListener {
	private VideoStorageSwitchDialog dialog;

	StorageDismissListener(VideoStorageSwitchDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		dialog.sohuStorageManager.deleteObserver(dialog);
	}
}
