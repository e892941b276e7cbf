package com.sohu.ltevideo;

import android.widget.RadioGroup;

/**
 * Watches the network choice in the auto-upload network dialog. The choice is read and saved
 * only when the dialog is confirmed (AutoUploadNetworkDialogListener), so a change of the checked
 * button saves nothing here.
 */
final class AutoUploadNetworkCheckedListener implements RadioGroup.OnCheckedChangeListener {

	AutoUploadNetworkCheckedListener() {
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
	}
}
