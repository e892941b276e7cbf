package com.sohu.ltevideo.widget;

import android.view.View;

import com.sohu.ltevideo.R;

/**
 * The cancel button closes the storage dialog without saving.
 */
final class StorageButtonClickListener implements View.OnClickListener {
	private VideoStorageSwitchDialog dialog;

	StorageButtonClickListener(VideoStorageSwitchDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (v.getId() == R.id.btn_cancel) {
			dialog.cancel();
		}
	}
}
