package com.sohu.app.mobile.listener;

import android.content.Context;
import android.content.SharedPreferences;

import com.sohu.ltevideo.SohuApplication;

/**
 * Watches the settings preferences. When the newbie guide is finished ("isnewbie_v3.0." becomes
 * 0) push is switched on at once, as SohuApplication.initServices does on later launches.
 */
public class SettingSharePreferenceChangeListener implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	private final Context context;

	public SettingSharePreferenceChangeListener(Context context) {
		this.context = context;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if ("isnewbie_v3.0.".equals(key) && sharedPreferences.getInt(key, -1) == 0
				&& !SohuApplication.pushBroadcastSent) {
			SohuApplication.sendPushOnBroadcast(context);
		}
	}
}
