package com.sohu.app.widgetHelper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Builds the app's alert dialogs. A DialogOnClickListener gets the button pressed as -5
 * (positive), -6 (neutral) or -7 (negative); as with any alert dialog, a button press also closes
 * the dialog. Buttons whose text is null are left out.
 */
public class DialogTools {

	private static final int BUTTON_POSITIVE = -5;
	private static final int BUTTON_NEUTRAL = -6;
	private static final int BUTTON_NEGATIVE = -7;

	/**
	 * Click callback of the app's dialogs: which is the platform's button id, button one of -5,
	 * -6, -7.
	 */
	public interface DialogOnClickListener {
		void onDialogClick(DialogInterface dialog, int which, int button);
	}

	/**
	 * A dialog around a custom view; text is its title when view is given, else its message. An
	 * icon of -1 (or 0) means none.
	 */
	public static AlertDialog dialogCustom(Context context, String text, int icon, View view,
			String positive, String neutral, String negative, DialogOnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (icon > 0) {
			builder.setIcon(icon);
		}
		if (view != null) {
			builder.setTitle(text);
			builder.setView(view);
		} else {
			builder.setMessage(text);
		}
		return create(builder, positive, neutral, negative, listener);
	}

	public static AlertDialog getMessageDialog(Context context, String title, String message,
			String positive, String negative, DialogInterface.OnClickListener positiveListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		if (positive != null) {
			builder.setPositiveButton(positive, positiveListener);
		}
		if (negative != null) {
			builder.setNegativeButton(negative, null);
		}
		return builder.create();
	}

	public static AlertDialog getMessageDialog(Context context, String title, String message,
			String positive, String neutral, String negative, DialogOnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		return create(builder, positive, neutral, negative, listener);
	}

	public static AlertDialog getMessageDialog(Context context, String title, String message,
			String positive, String neutral, String negative,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener neutralListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		if (positive != null) {
			builder.setPositiveButton(positive, positiveListener);
		}
		if (neutral != null) {
			builder.setNeutralButton(neutral, neutralListener);
		}
		if (negative != null) {
			builder.setNegativeButton(negative, null);
		}
		return builder.create();
	}

	public static AlertDialog getMessageDialog(Context context, String title, String message,
			int icon, String positive, String neutral, String negative,
			DialogOnClickListener listener, DialogInterface.OnKeyListener keyListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (icon > 0) {
			builder.setIcon(icon);
		}
		builder.setTitle(title);
		builder.setMessage(message);
		if (keyListener != null) {
			builder.setOnKeyListener(keyListener);
		}
		return create(builder, positive, neutral, negative, listener);
	}

	private static AlertDialog create(AlertDialog.Builder builder, String positive,
			String neutral, String negative, DialogOnClickListener listener) {
		if (positive != null) {
			builder.setPositiveButton(positive, listener == null ? null : new ButtonClick(
					listener, BUTTON_POSITIVE));
		}
		if (neutral != null) {
			builder.setNeutralButton(neutral, listener == null ? null : new ButtonClick(
					listener, BUTTON_NEUTRAL));
		}
		if (negative != null) {
			builder.setNegativeButton(negative, listener == null ? null : new ButtonClick(
					listener, BUTTON_NEGATIVE));
		}
		return builder.create();
	}

	/**
	 * One button of a dialog, reported to the listener with the app's button code.
	 */
	private static final class ButtonClick implements DialogInterface.OnClickListener {

		private final DialogOnClickListener listener;
		private final int button;

		ButtonClick(DialogOnClickListener listener, int button) {
			this.listener = listener;
			this.button = button;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			listener.onDialogClick(dialog, which, button);
		}
	}
}
