package com.sohu.ltevideo.utils;

import android.content.DialogInterface;

/**
 * A site picked in the share dialog: share to it.
 */
final class ShareTargetClickListener implements DialogInterface.OnClickListener {
	private ShareDialogHelper page;

	ShareTargetClickListener(ShareDialogHelper page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		page.share(which);
	}
}
