/*
 * Hides the QaLogDialog it was built with when the attached view is clicked.
 */
package com.sohu.ltevideo.floatwindow2;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	
	private QaLogDialog dialog;
	
	CloseClickListener(QaLogDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.hide();
	}

}
