package com.sohu.ltevideo.widget;

import android.content.DialogInterface;

import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;

/**
 * Turns the buttons of ExitAppDialog into its codes: positive (exit) 1, negative (run in
 * background) 2; the neutral cancel button is not passed on.
 */
final class ExitButtonListener implements DialogOnClickListener {
	private DialogOnClickListener listener;

	ExitButtonListener(DialogOnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onDialogClick(DialogInterface dialog, int which, int button) {
		if (listener == null) {
			return;
		}
		if (button == -5) {
			listener.onDialogClick(dialog, which, 1);
		} else if (button == -7) {
			listener.onDialogClick(dialog, which, 2);
		}
	}
}
