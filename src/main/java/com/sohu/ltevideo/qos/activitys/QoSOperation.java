/*
 * Lists every quality level from a string array together with its remaining accelerated time. From
 * here the user can open the purchase screen for a row, clear all stored times, or open the
 * settings screen. initData fills a single list instance that the adapter keeps, so each refresh
 * refills that instance and calls notifyDataSetChanged rather than creating a new adapter. A
 * result from the purchase screen rebuilds the rows so that added trial time shows at once.
 */
package com.sohu.ltevideo.qos.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.sohu.app.constants.AppConstants;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.SohuActivityRoot;
import com.sohu.ltevideo.qos.QosMessageUtil;
import com.sohu.ltevideo.qos.QosTimeStats;
import com.sohu.ltevideo.qos.huawei.HuaweiQoSSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QoSOperation extends SohuActivityRoot {
	private static final String KEY_QUALITY = "quality";
	private static final String KEY_TIME = "time";
	/**
	 * Must match the request code that the item click listener passes to startActivityForResult.
	 */
	private static final int REQUEST_CODE_BUY = 2;

	private SimpleAdapter laOperation = null;
	private ListView lvOperation = null;
	private List<Map<String, Object>> mDataList = null;

	/**
	 * Refills the given list in place, or a new one when it is null, with one row per quality
	 * index. Index 0 gets an empty time string. Every other row shows the valid time in whole
	 * seconds; for example, 90500 ms becomes 90 in the residue format.
	 */
	private List<Map<String, Object>> initData(List<Map<String, Object>> data) {
		if (null == data) {
			data = new ArrayList<Map<String, Object>>();
		}
		// Clearing first keeps repeated calls from appending duplicate rows.
		data.clear();

		String[] values = getResources().getStringArray(
				R.array.qos_str_quality_array);
		String quality = null;
		String time = null;
		Map<String, Object> map = null;
		for (int i = 0; i < values.length; i++) {
			quality = QosMessageUtil.getQualityName(this, i);
			if (0 != i) {
				time = getString(R.string.residue_time_format, QosTimeStats
						.getValidQualityTime(this, i) / 1000);
			} else {
				time = "";
			}
			map = new HashMap<String, Object>();
			map.put(KEY_QUALITY, quality);
			map.put(KEY_TIME, time);
			data.add(map);
		}

		return data;
	}

	private void initListView() {
		String[] from = new String[] { KEY_QUALITY, KEY_TIME };
		int[] to = new int[] { android.R.id.text1, android.R.id.text2 };
		// The adapter holds mDataList itself, so after onCreate initData must keep returning that
		// same instance for refreshes to appear.
		laOperation = new SimpleAdapter(this, mDataList,
				R.layout.qos_operaion_item, from, to);
		lvOperation = (ListView) findViewById(R.id.lv_qos_operation_list);
		lvOperation.setAdapter(laOperation);
		lvOperation
				.setOnItemClickListener(new OperationItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 1 from the purchase screen with a data intent triggers a refresh; any
		// other code leaves the list as it is.
		if (REQUEST_CODE_BUY == requestCode
				&& 1 == resultCode && null != data) {
			int newQuality = QoSBuy.getQualityFromIntent(data);
			QosMessageUtil.getQualityName(this, newQuality);
			long millis = data.getLongExtra(QoSBuy.EXTRA_TIME_MS, 0);

			// Rebuilding reads the stored times again, so the trial time just added in the
			// purchase screen appears in its row.
			mDataList = initData(mDataList);
			laOperation.notifyDataSetChanged();
		}
	}

	public void onClickClear(View view) {
		String[] values = getResources().getStringArray(
				R.array.qos_str_quality_array);
		// Clears the stored time for each index of the quality array, index 0 included.
		for (int i = 0; i < values.length; i++) {
			QosTimeStats.clearQualityTime(this, i);
		}

		mDataList = initData(mDataList);
		laOperation.notifyDataSetChanged();
	}

	public void onClickSetting(View view) {
		// Only a partner number equal to this fixed value opens the settings screen; every other
		// value shows a toast instead.
		if ("755".equals(AppConstants.getInstance().mPartnerNo)) {
			Intent intent = new Intent(this, HuaweiQoSSetting.class);
			startActivity(intent);
		} else {
			"799".equals(AppConstants.getInstance().mPartnerNo);
			Toast.makeText(this, "暂无设置界面,正在施工!", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qos_operation_activity);

		// The list must be filled before initListView, because the adapter is bound to this
		// instance.
		mDataList = initData(mDataList);
		initListView();

		findViewById(R.id.qos_operation_left_layout).setVisibility(
				View.VISIBLE);
		findViewById(R.id.setting_line_image).setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		QosMessageUtil.setLogEnabled(true);

		super.onDestroy();
	}

	@Override
	protected void onStart() {
		// As in the purchase screen, logging stays off only between start and stop of this screen.
		QosMessageUtil.setLogEnabled(false);

		super.onStart();
	}

	@Override
	protected void onStop() {
		QosMessageUtil.setLogEnabled(true);

		super.onStop();
	}
}
