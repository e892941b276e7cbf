/*
 * Shows a two-button prompt and tells listeners of the
 * com.sohu.ltevideo.action.unicom_convert_url_receive broadcast whether to continue. Every way out
 * sends that broadcast with a boolean isContinue extra and then finishes. The continue button
 * sends true; the cancel button and the back key send false. Nothing is returned through
 * setResult.
 */
package com.sohu.ltevideo.freenet;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;

import com.sohu.ltevideo.R;
import com.sohu.ltevideo.SohuActivityRoot;

public class UnicomChinaConvertFailDialogActivity extends SohuActivityRoot {
	public static final String TAG = UnicomChinaConvertFailDialogActivity.class
			.getSimpleName();

	private Button continueBtn;
	private Button cancelBtn;

	/**
	 * Builds the same broadcast that the button handlers in onCreate build inline, then finishes.
	 */
	private void returnIntent(boolean isContinue) {
		Intent intent = new Intent(
				"com.sohu.ltevideo.action.unicom_convert_url_receive");
		intent.putExtra("isContinue", isContinue);
		this.sendBroadcast(intent);

		UnicomChinaConvertFailDialogActivity.this.finish();
	}

	private void setWindowParam() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_alert_url_fail_unicom);

		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Makes the window width wrap the layout's content.
		params.width = LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);

		continueBtn = (Button) findViewById(R.id.btn_continue);
		cancelBtn = (Button) findViewById(R.id.btn_cancel);

		// Continue sends isContinue true; cancel below sends false. Each then finishes.
		continueBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						"com.sohu.ltevideo.action.unicom_convert_url_receive");
				intent.putExtra("isContinue", true);
				UnicomChinaConvertFailDialogActivity.this.sendBroadcast(intent);

				UnicomChinaConvertFailDialogActivity.this.finish();

			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						"com.sohu.ltevideo.action.unicom_convert_url_receive");
				intent.putExtra("isContinue", false);
				UnicomChinaConvertFailDialogActivity.this.sendBroadcast(intent);

				UnicomChinaConvertFailDialogActivity.this.finish();
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is treated as cancel: isContinue is false and finish is called before the
		// superclass handles the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(
					"com.sohu.ltevideo.action.unicom_convert_url_receive");
			intent.putExtra("isContinue", false);
			this.sendBroadcast(intent);
			UnicomChinaConvertFailDialogActivity.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
