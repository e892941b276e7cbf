/*
 * Purchase screen for one quality level. The caller packs a quality index and title into the
 * launching intent, and the title is shown in the title bar. A trial button adds a fixed amount of
 * time to that quality, rechecks residual time in the service, and returns result code 1 with the
 * launch extras plus the added milliseconds. Message logging is switched off while the screen is
 * started and back on when it stops or is destroyed.
 */
package com.sohu.ltevideo.qos.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sohu.ltevideo.R;
import com.sohu.ltevideo.SohuActivityRoot;
import com.sohu.ltevideo.qos.QoSService;
import com.sohu.ltevideo.qos.QosMessageUtil;
import com.sohu.ltevideo.qos.QosTimeStats;

import java.util.List;
import java.util.Map;

/**************************************************************************************************
 * 移动视频质量加速购买界面
 *************************************************************************************************/
public class QoSBuy extends SohuActivityRoot {
	/**
	 * Intent extra keys shared with the operation screen, which reads the quality and the added
	 * time back from the result intent.
	 */
	public static final String EXTRA_QUALITY = "quality";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_TIME_MS = "time_millis";

	/** 列表 显示字段 */
	private static final String KEY_TIME = "time";
	private static final String KEY_PRICE = "price";

	/** 列表数据管理 */
	private List<Map<String, Object>> list = null;
	private ListAdapter laBuy = null;
	private ListView lvBuy = null;

	/**
	 * Returns 0 when the intent is null or has no quality extra; 0 is the index the list shows
	 * without any time.
	 */
	public static int getQualityFromIntent(Intent intent) {
		int quality = 0;
		if (null != intent) {
			quality = intent.getIntExtra(EXTRA_QUALITY, quality);
		}
		return quality;
	}

	public static String getTitleFromIntent(Intent intent) {
		String title = null;
		if (null != intent) {
			title = intent.getStringExtra(EXTRA_TITLE);
		}
		return title;
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		// 初始化标题栏
		String title = getTitleFromIntent(getIntent());
		if (null != title && !"".equals(title.trim())) {
			TextView view = (TextView) findViewById(R.id.qos_buy_titlebar);
			view.setText(title);
		}
	}

	/**
	 * Writes both extras into the given intent and returns that same instance, so the caller can
	 * chain it.
	 */
	public static Intent setnDataToIntent(Intent intent, int quality,
			String title) {
		intent.putExtra(EXTRA_QUALITY, quality);
		intent.putExtra(EXTRA_TITLE, title);
		return intent;
	}

	/**
	 * 试用加速
	 * 
	 * @param view
	 */
	public void onClickTry(View view) {
		int selQuality = getQualityFromIntent(getIntent());

		// An id outside the four trial buttons leaves millis at 0, so nothing is added but a
		// result is still returned.
		long millis = 0;
		switch (view.getId()) {
		case R.id.btn_qos_try_1:// 30s
			millis = 30000;
			break;

		case R.id.btn_qos_try_2:// 1m
			millis = 60000;
			break;

		case R.id.btn_qos_try_3:// 5m
			millis = 300000;
			break;

		case R.id.btn_qos_try_4:// 15m
			millis = 900000;
			break;
		}

		QosTimeStats.accumulateQualityTime(this, selQuality, millis);
		QoSService.checkResidueTime(this);

		// Copying the launching intent keeps the quality and title extras in the result, where the
		// caller reads them with getQualityFromIntent.
		Intent data = new Intent(getIntent());
		data.putExtra(EXTRA_TIME_MS, millis);

		// Result code 1 is the value the operation screen checks before it rebuilds its list.
		setResult(1, data);

		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qos_buy_activity);

		// 初始化标题栏
		String title = getTitleFromIntent(getIntent());
		// A null, empty or whitespace-only title leaves the layout's own title text in place.
		if (null != title && !"".equals(title.trim())) {
			TextView view = (TextView) findViewById(R.id.qos_buy_titlebar);
			view.setText(title);
		}
	}

	@Override
	protected void onDestroy() {
		QosMessageUtil.setLogEnabled(true);

		super.onDestroy();
	}

	@Override
	protected void onStart() {
		// Logging is disabled before the superclass start and re-enabled in both onStop and
		// onDestroy, so it stays off only while this screen is started.
		QosMessageUtil.setLogEnabled(false);

		super.onStart();
	}

	@Override
	protected void onStop() {
		QosMessageUtil.setLogEnabled(true);

		super.onStop();
	}

}
