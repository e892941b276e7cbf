package com.sohu.common.util;

/**
 * Passes the server's auto-upload switch on: on starts the action, off stops it.
 */
final class UploadSwitchViewHolder implements UploadSwitchCallback {

	private ActionCallback listener;

	UploadSwitchViewHolder(ActionCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onSwitchResult(boolean shouldup) {
		if (listener != null) {
			if (shouldup) {
				listener.onStart();
			} else {
				listener.onStop();
			}
		}
	}
}
