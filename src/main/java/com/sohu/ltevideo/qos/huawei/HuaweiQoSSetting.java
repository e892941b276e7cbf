/*
 * Settings screen for the QoS service. It loads the stored host, key, secret, direction and the
 * four per-quality downstream rates into its views; on completion it writes them back through the
 * prefs helper and closes. Rates are shown divided by 1024 and stored multiplied by 1024, so a
 * field left as shown saves the same value when that value was a multiple of 1024.
 */
package com.sohu.ltevideo.qos.huawei;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.sohu.ltevideo.R;
import com.sohu.ltevideo.SohuActivityRoot;

/**************************************************************************************************
 * QoS服务信息配置界面
 *************************************************************************************************/
public class HuaweiQoSSetting extends SohuActivityRoot {

	EditText etFluency;
	EditText etHigh;
	EditText etSuper;
	EditText etOriginal;
	EditText etHost;
	EditText etKEY;
	EditText etSecret;

	Spinner spinnerDirection;

	private void initViews() {
		String host = HuaweiQoSPrefs.getHost(this);
		etHost = (EditText) findViewById(R.id.et_host);
		etHost.setText(host);

		String key = HuaweiQoSPrefs.getKey(this);
		etKEY = (EditText) findViewById(R.id.et_key);
		etKEY.setText(key);

		String secret = HuaweiQoSPrefs.getSecret(this);
		etSecret = (EditText) findViewById(R.id.et_secret);
		etSecret.setText(secret);

		// 视频流向设置
		spinnerDirection = (Spinner) findViewById(R.id.spinner_direction);
		String[] values = getResources().getStringArray(
				R.array.spinner_direction);
		ArrayAdapter<String> spinner = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, values);
		spinnerDirection.setAdapter(spinner);
		int direction = HuaweiQoSPrefs.getDirection(this);
		// The stored direction is used as the spinner position, so the default of 2 selects the
		// third entry of the direction array.
		spinnerDirection.setSelection(direction);

		// 视频质量档次带宽设置
		etFluency = (EditText) findViewById(R.id.et_fluency);
		// Quality 1 with nothing stored shows 512 * 1024 / 1024 = 512; integer division drops any
		// remainder of a stored value.
		int quality = HuaweiQoSPrefs.getMaxDownstreamSpeed(this, 1);
		quality = quality / 1024;
		etFluency.setText(String.valueOf(quality));

		etHigh = (EditText) findViewById(R.id.et_high);
		quality = HuaweiQoSPrefs.getMaxDownstreamSpeed(this, 2);
		quality = quality / 1024;
		etHigh.setText(String.valueOf(quality));

		etSuper = (EditText) findViewById(R.id.et_super);
		quality = HuaweiQoSPrefs.getMaxDownstreamSpeed(this, 3);
		quality = quality / 1024;
		etSuper.setText(String.valueOf(quality));

		etOriginal = (EditText) findViewById(R.id.et_original);
		quality = HuaweiQoSPrefs.getMaxDownstreamSpeed(this, 4);
		quality = quality / 1024;
		etOriginal.setText(String.valueOf(quality));
	}

	/**
	 * 返回
	 * 
	 * @param view
	 */
	public void onClickBack(View view) {
		finish();
	}

	/**
	 * 保存设置信息
	 * 
	 * @param view
	 */
	public void onClickComplete(View view) {
		// Host, key, secret and direction are saved before the rates are parsed, so they stay
		// saved even when a rate entry is rejected.
		String host = etHost.getText().toString();
		HuaweiQoSPrefs.setHost(this, host);

		String key = etKEY.getText().toString();
		HuaweiQoSPrefs.setKey(this, key);

		String secret = etSecret.getText().toString();
		HuaweiQoSPrefs.setSecret(this, secret);

		// The selected position is saved as the direction value, matching how initViews selects
		// it.
		int direction = spinnerDirection.getSelectedItemPosition();
		HuaweiQoSPrefs.setDirection(this, direction);

		// Rates are saved one by one. If a later field is not a number, the earlier rates stay
		// stored, a toast is shown and the screen stays open. The int product wraps for entries
		// above 2097151.
		try {
			String quality = etFluency.getText().toString();
			HuaweiQoSPrefs.setMaxDownstreamSpeed(this, 1,
					Integer.valueOf(quality) * 1024);

			quality = etHigh.getText().toString();
			HuaweiQoSPrefs.setMaxDownstreamSpeed(this, 2,
					Integer.valueOf(quality) * 1024);

			quality = etSuper.getText().toString();
			HuaweiQoSPrefs.setMaxDownstreamSpeed(this, 3,
					Integer.valueOf(quality) * 1024);

			quality = etOriginal.getText().toString();
			HuaweiQoSPrefs.setMaxDownstreamSpeed(this, 4,
					Integer.valueOf(quality) * 1024);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			Toast.makeText(this, "请输入有效的带宽数值", Toast.LENGTH_SHORT).show();
			return;
		}

		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initViews looks up its views.
		setContentView(R.layout.qos_setting_activity);
		initViews();
	}

}
