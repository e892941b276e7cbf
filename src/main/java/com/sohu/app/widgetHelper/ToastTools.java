package com.sohu.app.widgetHelper;

import android.content.Context;
import android.widget.Toast;

/**
 * Gives the app's one toast. Each call replaces the text of the toast before, so quick messages
 * do not queue up behind each other. The caller shows it.
 */
public class ToastTools {

	private static Toast toast;

	public static Toast getToast(Context context, String text) {
		return getToast(context, text, Toast.LENGTH_SHORT);
	}

	public static Toast getToast(Context context, int resId) {
		return getToast(context, context.getString(resId), Toast.LENGTH_SHORT);
	}

	public static synchronized Toast getToast(Context context, String text, int duration) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), text, duration);
		} else {
			toast.setText(text);
			toast.setDuration(duration);
		}
		return toast;
	}
}
