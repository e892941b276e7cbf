package com.sohu.ltevideo.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.sohu.app.widgetHelper.DialogTools;
import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;
import com.sohu.ltevideo.R;

/**
 * Asks before a video of another site is opened in the browser over a 2G/3G network. The listener
 * hears button 1 for OK (go to the browser); cancel only closes the dialog.
 */
public final class GoBrowserDialog {

	private GoBrowserDialog() {
	}

	public static void show(Context context, DialogOnClickListener listener) {
		if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
			return;
		}
		AlertDialog dialog = DialogTools.getMessageDialog(context, context.getString(R.string.tips),
				context.getString(R.string.third_app_copyright_des_in_3g2g),
				context.getString(R.string.ok), null, context.getString(R.string.cancel),
				new ExitButtonListener(listener));
		dialog.show();
	}
}
