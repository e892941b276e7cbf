package com.sohu.ltevideo.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sohu.ltevideo.R;

/**
 * Dialogs of the China Unicom free-data screens. Only their buttons answer, so the caller always
 * hears a result through its UnicomDialogResultListener.
 */
public final class UnicomDialogtUtil {

	private UnicomDialogtUtil() {
	}

	/**
	 * Asks for the phone number of the Unicom card: OK reports 1 (read the number with
	 * getPhoneNumber), cancel 2; see SmsPhoneDialogClickListener.
	 */
	public static class SmsGetPhoneNumberDialog extends Dialog {

		Button btnOk;
		Button btnCancel;
		UnicomDialogResultListener unicomDialogListener;
		private EditText etPhoneNumber;
		private final String mPhoneNumber;

		SmsGetPhoneNumberDialog(Context context, String phoneNumber, UnicomDialogResultListener listener) {
			super(context);
			this.mPhoneNumber = phoneNumber;
			this.unicomDialogListener = listener;
		}

		/** Shows the dialog with phoneNumber (may be null) already filled in. */
		public static SmsGetPhoneNumberDialog show(Context context, String phoneNumber,
				UnicomDialogResultListener listener) {
			SmsGetPhoneNumberDialog dialog = new SmsGetPhoneNumberDialog(context, phoneNumber, listener);
			dialog.show();
			return dialog;
		}

		public String getPhoneNumber() {
			return etPhoneNumber == null ? "" : etPhoneNumber.getText().toString();
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.unicom_sms_phone_number_dialog);
			setTitle(R.string.alert);
			setCancelable(false);
			etPhoneNumber = (EditText) findViewById(R.id.unicom_sms_phone_number);
			if (mPhoneNumber != null) {
				etPhoneNumber.setText(mPhoneNumber);
			}
			SmsPhoneDialogClickListener listener = new SmsPhoneDialogClickListener(this);
			btnOk = (Button) findViewById(R.id.unicom_sms_ok);
			btnOk.setOnClickListener(listener);
			btnCancel = (Button) findViewById(R.id.unicom_sms_cancel);
			btnCancel.setOnClickListener(listener);
		}
	}

	/**
	 * Tells the outcome of an order; its only button reports 1; see OrderDialogClickListener.
	 */
	public static class OrderDialog extends Dialog {

		Button btnOk;
		UnicomDialogResultListener unicomDialogListener;
		private final String mMessage;

		OrderDialog(Context context, String message, UnicomDialogResultListener listener) {
			super(context);
			this.mMessage = message;
			this.unicomDialogListener = listener;
		}

		public static OrderDialog show(Context context, String message, UnicomDialogResultListener listener) {
			OrderDialog dialog = new OrderDialog(context, message, listener);
			dialog.show();
			return dialog;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.unicom_order_dialog);
			setTitle(R.string.alert);
			setCancelable(false);
			((TextView) findViewById(R.id.unicom_order_dialog_message)).setText(mMessage);
			btnOk = (Button) findViewById(R.id.unicom_order_dialog_ok);
			btnOk.setOnClickListener(new OrderDialogClickListener(this));
		}
	}
}
