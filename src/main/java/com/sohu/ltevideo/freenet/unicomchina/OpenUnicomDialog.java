package com.sohu.ltevideo.freenet.unicomchina;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.freenet.FreenetSharedPreferences;
import com.sohu.ltevideo.freenet.FreenetUser;

/**
 * The prompt to open the China Unicom free-data package, as a dialog over the current screen.
 * "Open now" goes to the caller's listener; the two other buttons store whether to prompt again
 * (as UnicomChinaGuideOpenDialogActivity does). Every button closes the dialog.
 */
public class OpenUnicomDialog extends Dialog implements View.OnClickListener {

	private final View.OnClickListener mConfirmListener;

	OpenUnicomDialog(Context context, View.OnClickListener confirmListener) {
		super(context);
		this.mConfirmListener = confirmListener;
	}

	public static Dialog show(Context context, View.OnClickListener confirmBtnOnClickListener) {
		Dialog dialog = new OpenUnicomDialog(context, confirmBtnOnClickListener);
		dialog.show();
		return dialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_alert_open_unicom);
		findViewById(R.id.btn_to_buy).setOnClickListener(this);
		findViewById(R.id.btn_next_alert).setOnClickListener(this);
		findViewById(R.id.btn_nolonger_alert).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_to_buy:
			if (mConfirmListener != null) {
				mConfirmListener.onClick(v);
			}
			break;
		case R.id.btn_next_alert:
			FreenetSharedPreferences.setOpenUnicomChinaAlertConfig(getContext(), FreenetUser.NEXT_ALERT);
			break;
		case R.id.btn_nolonger_alert:
			FreenetSharedPreferences.setOpenUnicomChinaAlertConfig(getContext(), FreenetUser.NO_ALERT);
			ToastTools.getToast(getContext(),
					getContext().getString(R.string.message_for_can_order_in_individual_center)).show();
			break;
		}
		dismiss();
	}
}
