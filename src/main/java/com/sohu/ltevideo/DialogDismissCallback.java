/*
 * On dismiss, the callback's controller is looked up and asked to apply network state with true; a
 * null callback or controller turns the dismiss into a no-op.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

import com.sohu.ltevideo.network.switcher.NetStateCallback;

/**
 * 取消执行
 */
final class DialogDismissCallback implements DialogInterface.OnDismissListener {
	private NetStateCallback listener;

	DialogDismissCallback(NetStateCallback listener) {
		this.listener = listener;
	}

	public final void onDismiss(DialogInterface dialog) {
		if (this.listener != null && this.listener.getController() != null) {
			this.listener.getController().applyNetworkState(true);
		}
	}
}
