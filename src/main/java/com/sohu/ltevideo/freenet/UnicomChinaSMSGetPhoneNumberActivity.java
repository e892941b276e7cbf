package com.sohu.ltevideo.freenet;

import android.content.Intent;
import android.os.Bundle;

import com.sohu.app.play.unicom.CommonUnicomUtils.UnicomListener;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.SohuActivityRoot;
import com.sohu.ltevideo.utils.UnicomDialogResultListener;
import com.sohu.ltevideo.utils.UnicomDialogtUtil;

/**
 * Gets the phone number of the Unicom card from the user when the SIM does not tell it. Opened
 * for a result (request 10002): RESULT_SMS_OK with the number in EXTRA_PHONE_NUM, or
 * RESULT_SMS_FAILED when the user cancels. Started with FROM_ACTIVITY_KEY false (from a dialog),
 * it broadcasts ACTION_UNICOM_CHINA_SMS_PHONE_NUM with the code under UNICOM_SMS_RESULT and the
 * number instead. The caller then asks the server for the number's order.
 */
public class UnicomChinaSMSGetPhoneNumberActivity extends SohuActivityRoot {

	public static final String EXTRA_PHONE_NUM = "unicom_sms_phone_num";
	public static final int RESULT_SMS_OK = 1;
	public static final int RESULT_SMS_FAILED = 2;

	public static final String ACTION_UNICOM_CHINA_SMS_PHONE_NUM = "com.sohu.ltevideo.get.sms_phone_num";
	public static final String UNICOM_SMS_RESULT = "unicom_sms_result";
	public static final String FROM_ACTIVITY_KEY = "fromActivity";

	private UnicomDialogtUtil.SmsGetPhoneNumberDialog mNumberDialog;
	private boolean fromActivity = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, false);
		fromActivity = getIntent().getBooleanExtra(FROM_ACTIVITY_KEY, true);
		setResult(RESULT_SMS_FAILED);
		// The number kept from an earlier check is offered again.
		UnicomUtils.unicomGetSmsNumber(new UnicomListener() {
			@Override
			public void onData(int reponseCode) {
				showNumberDialog(null);
			}

			@Override
			public void onFinalUrlData(int reponseCode, String number) {
				showNumberDialog(number);
			}
		}, this);
	}

	final void showNumberDialog(String number) {
		if (isFinishing()) {
			return;
		}
		mNumberDialog = UnicomDialogtUtil.SmsGetPhoneNumberDialog.show(this, number,
				new UnicomDialogResultListener() {
					@Override
					public void onResult(int result) {
						handleNumberDialogResult(result);
					}
				});
	}

	/**
	 * OK with a mobile number returns it; OK with anything else asks again; cancel ends without a
	 * number.
	 */
	final void handleNumberDialogResult(int result) {
		if (result != 1) {
			finishWithResult(RESULT_SMS_FAILED, null);
			return;
		}
		String typed = mNumberDialog.getPhoneNumber();
		String number = UnicomChinaPolicy.toPhoneNumber(typed);
		if (number == null) {
			ToastTools.getToast(this, getString(R.string.message_for_ordered_dialog_phone_by_sms_failed)).show();
			showNumberDialog(typed);
			return;
		}
		finishWithResult(RESULT_SMS_OK, number);
	}

	private void finishWithResult(int result, String number) {
		Intent data = new Intent(ACTION_UNICOM_CHINA_SMS_PHONE_NUM);
		data.putExtra(EXTRA_PHONE_NUM, number);
		if (fromActivity) {
			setResult(result, data);
		} else {
			data.putExtra(UNICOM_SMS_RESULT, result);
			sendBroadcast(data);
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		if (mNumberDialog != null && mNumberDialog.isShowing()) {
			mNumberDialog.dismiss();
		}
		super.onDestroy();
	}
}
