/*
 * Shows a prompt offering to open the service. Its three buttons share openUnicomChinaListener,
 * and it reports the outcome to its opener. The launch extras decide two things: whether outcomes
 * go back through setResult or through a com.sohu.ltevideo.openOrder broadcast carrying
 * UNICOM_OPEN_RESULT, and whether the window is forced to landscape. The two dismiss buttons store
 * an alert setting and report cancel at once. The buy button starts UnicomChinaOrderActivity for a
 * result, and onActivityResult maps that result to ok or failed before finishing. The back key
 * reports failed.
 */
package com.sohu.ltevideo.freenet;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;

import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.SohuActivityRoot;

public class UnicomChinaGuideOpenDialogActivity extends SohuActivityRoot {
	public static final String TAG = UnicomChinaGuideOpenDialogActivity.class
			.getSimpleName();

	/**
	 * Request code for the order screen; onActivityResult acts only on results that carry this
	 * code.
	 */
	public static final int REQUEST_CODE_ORDER = 10000;

	public static final int REQUEST_UNICOM_CHINA_GUIDE = 10003;
	public static final int REQUEST_UNICOM_CHINA_OPEN = 10004;

	public static final String UNICOM_OPEN_RESULT = "unicom_open_result";
	/**
	 * When fromActivity is true, these values are used as the result code itself, so openers
	 * compare against them and not against Activity.RESULT_OK (-1).
	 */
	public static final int UNICOM_OPEN_RESULT_OK = 1;
	public static final int UNICOM_OPEN_RESULT_FAILED = 2;
	public static final int UNICOM_OPEN_RESULT_CANCEL = 3;

	public static final String FROM_ACTIVITY_KEY = "fromActivity";

	public static final String ORIENTATION = "orientation";
	public static final String ORIENTATION_PORTRAIT = "orientation_portrait";
	public static final String ORIENTATION_LANDSCAPE = "orientation_landscape";

	private Button openUnicomtBtn;
	private Button noLongerAlertBtn;
	private Button nextAlertBtn;

	/**
	 * Decides the channel for every outcome: setResult when true (also the default when the extra
	 * is absent), broadcast when false.
	 */
	boolean fromActivity = true;
	private String orientation = ORIENTATION_PORTRAIT;

	private void handleOpenUnicomResult(int resultCode) {

		if (fromActivity) {
			// Only RESULT_OK (-1) counts as success; any other code, for example RESULT_CANCELED
			// (0), becomes UNICOM_OPEN_RESULT_FAILED (2).
			this.setResult((resultCode == Activity.RESULT_OK) ? UNICOM_OPEN_RESULT_OK
					: UNICOM_OPEN_RESULT_FAILED);
		} else {
			Intent intent = new Intent("com.sohu.ltevideo.openOrder");
			if (resultCode == Activity.RESULT_OK) {
				intent.putExtra(UNICOM_OPEN_RESULT, UNICOM_OPEN_RESULT_OK);
			} else {
				intent.putExtra(UNICOM_OPEN_RESULT, UNICOM_OPEN_RESULT_FAILED);
			}

			this.sendBroadcast(intent);
		}

		finish();
	}

	private void initData(Intent intent) {
		if (null != intent) {
			fromActivity = intent.getBooleanExtra(FROM_ACTIVITY_KEY, true);
			// This is null when the extra is missing, and the equals check in onCreate then leaves
			// the orientation unforced.
			orientation = intent.getStringExtra(ORIENTATION);
		}
	}

	private void initView() {
		noLongerAlertBtn = (Button) findViewById(R.id.btn_nolonger_alert);
		noLongerAlertBtn.setOnClickListener(openUnicomChinaListener);

		nextAlertBtn = (Button) findViewById(R.id.btn_next_alert);
		nextAlertBtn.setOnClickListener(openUnicomChinaListener);

		openUnicomtBtn = (Button) findViewById(R.id.btn_to_buy);
		openUnicomtBtn.setOnClickListener(openUnicomChinaListener);
	}

	private void setOrientation(String orientation) {
		if (ORIENTATION_LANDSCAPE.equals(orientation)) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	/**
	 * 设置宽度，包裹内容
	 */
	private void setWindowParam() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results with any other request code leave this prompt open.
		if (requestCode == REQUEST_CODE_ORDER) {
			handleOpenUnicomResult(resultCode);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, false);
		setContentView(R.layout.dialog_alert_open_unicom);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);

		initData(getIntent());

		if (ORIENTATION_LANDSCAPE.equals(orientation)) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		initView();
	}

	/**
	 * One listener for all three buttons, dispatching on the clicked view's id.
	 */
	private final View.OnClickListener openUnicomChinaListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_nolonger_alert:
				// This button stores 1 and btn_next_alert stores 0. Both then report
				// UNICOM_OPEN_RESULT_CANCEL (3) and finish.
				FreenetSharedPreferences.setOpenUnicomChinaAlertConfig(
						UnicomChinaGuideOpenDialogActivity.this, 1);
				ToastTools
						.getToast(
								UnicomChinaGuideOpenDialogActivity.this,
								getString(R.string.message_for_can_order_in_individual_center))
						.show();

				if (!fromActivity) {
					Intent intent = new Intent("com.sohu.ltevideo.openOrder");
					intent.putExtra(UNICOM_OPEN_RESULT, UNICOM_OPEN_RESULT_CANCEL);
					UnicomChinaGuideOpenDialogActivity.this.sendBroadcast(intent);
				} else {
					UnicomChinaGuideOpenDialogActivity.this
							.setResult(UNICOM_OPEN_RESULT_CANCEL);
				}
				UnicomChinaGuideOpenDialogActivity.this.finish();
				break;
			case R.id.btn_next_alert:
				FreenetSharedPreferences.setOpenUnicomChinaAlertConfig(
						UnicomChinaGuideOpenDialogActivity.this, 0);

				if (!fromActivity) {
					Intent intent = new Intent("com.sohu.ltevideo.openOrder");
					intent.putExtra(UNICOM_OPEN_RESULT, UNICOM_OPEN_RESULT_CANCEL);
					UnicomChinaGuideOpenDialogActivity.this.sendBroadcast(intent);
				} else {
					UnicomChinaGuideOpenDialogActivity.this
							.setResult(UNICOM_OPEN_RESULT_CANCEL);
				}
				UnicomChinaGuideOpenDialogActivity.this.finish();
				break;
			case R.id.btn_to_buy:
				Intent intent = new Intent(
						UnicomChinaGuideOpenDialogActivity.this,
						UnicomChinaOrderActivity.class);
				// The prompt stays open here and finishes only when onActivityResult receives
				// REQUEST_CODE_ORDER.
				UnicomChinaGuideOpenDialogActivity.this.startActivityForResult(
						intent, REQUEST_CODE_ORDER);
				break;
			}
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back reports UNICOM_OPEN_RESULT_FAILED (2) rather than CANCEL. Unlike the buttons,
			// it does not call finish itself and leaves the key to super.onKeyDown.
			if (!fromActivity) {
				Intent intent = new Intent("com.sohu.ltevideo.openOrder");
				intent.putExtra(UNICOM_OPEN_RESULT, UNICOM_OPEN_RESULT_FAILED);
				UnicomChinaGuideOpenDialogActivity.this.sendBroadcast(intent);
			} else {
				UnicomChinaGuideOpenDialogActivity.this
						.setResult(UNICOM_OPEN_RESULT_FAILED);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
