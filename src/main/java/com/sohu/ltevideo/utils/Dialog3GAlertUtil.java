package com.sohu.ltevideo.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.sohu.ltevideo.R;

/**
 * The prompt shown before the app uses a 2G/3G connection.
 */
public final class Dialog3GAlertUtil {

	private Dialog3GAlertUtil() {
	}

	/**
	 * Asks whether to go on over 2G/3G. The choice goes to the listener as 1 (go on and ask again
	 * next time), 2 (go on and don't remind me; the listener stores that as g3g2 on and
	 * notify_me_in_g3g2 off) or 3 (cancel); see G3GDialogClickListener.
	 */
	public static class G3G2Dialog extends Dialog {

		Dialog3GResultListener i3GAlertDialogResult;

		G3G2Dialog(Context context, Dialog3GResultListener listener) {
			super(context);
			this.i3GAlertDialogResult = listener;
		}

		/**
		 * Builds the prompt for the listener; the caller shows it (or returns it from
		 * onCreateDialog).
		 */
		public static Dialog show(Context context, Dialog3GResultListener listener) {
			return new G3G2Dialog(context, listener);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_alert_3g2g);
			setTitle(R.string.network_2g_3g);
			// Only the three buttons answer, so the caller always hears a choice.
			setCancelable(false);
			View.OnClickListener listener = new G3GDialogClickListener(this);
			findViewById(R.id.btn_next_alert).setOnClickListener(listener);
			findViewById(R.id.btn_nolonger_alert).setOnClickListener(listener);
			findViewById(R.id.btn_to_cancel).setOnClickListener(listener);
		}
	}
}
