/*
 * Handles a tap in the storage list: when the tapped row is a StorageVolume and the list's adapter
 * is a StorageAdapter, the adapter records that volume as selected, and the dialog is then closed.
 */
package com.sohu.ltevideo.widget;

import android.view.View;
import android.widget.AdapterView;

import com.sohu.common.storage.StorageVolume;
import com.sohu.ltevideo.adapter.StorageAdapter;

/**
 * A tap on a volume selects it, then the dialog saves the choice and closes.
 */
final class StorageItemClickListener implements AdapterView.OnItemClickListener {
	private VideoStorageSwitchDialog dialog;

	StorageItemClickListener(VideoStorageSwitchDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof StorageVolume && parent.getAdapter() instanceof StorageAdapter) {
			((StorageAdapter) parent.getAdapter()).updateSelectedVolume((StorageVolume) item);
		}
		// Runs even when the row was not a volume, so any tap closes the dialog.
		dialog.close();
	}
}
