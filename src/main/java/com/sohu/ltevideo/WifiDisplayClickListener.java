/*
 * Toggles Wifi Display from the home page. With a session active, it disconnects through
 * DisplayManager and resets the icon. Otherwise it turns Wi-Fi on if needed and opens
 * WifiDisplayViewActivity.
 */
package com.sohu.ltevideo;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.Toast;

import java.lang.reflect.Method;

final class WifiDisplayClickListener implements View.OnClickListener {

	private HomePageActivity activity;
	
	WifiDisplayClickListener(HomePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (SohuApplication.sessionFlag) {
			Class<?> cls = null;
			try {
				// The class and method are looked up by name through reflection. If the class is
				// missing, cls stays null, getMethod throws, and the catch below returns without
				// the toast.
				cls = Class.forName("android.hardware.display.DisplayManager");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			try {
				Method method = cls.getMethod("disconnectWifiDisplay");
				method.invoke(activity.mDisplayManager);
				
				// The flag is cleared only after invoke succeeds, so a failed disconnect keeps the
				// session flag set.
				SohuApplication.sessionFlag = false;
				
				activity.mWifiDisplayBackground.setBackgroundResource(R.drawable.home_icon_wifidisplay);
				
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			// The toast shows only once the disconnect succeeded.
			Toast.makeText(activity.getApplicationContext(), "Wifi Display\u5df2\u65ad\u5f00\u8fde\u63a5", Toast.LENGTH_SHORT).show();
		} else {
			if (activity.mWifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
				// Wi-Fi is switched on in every state other than enabled, including while it is
				// still enabling.
				activity.mWifiManager.setWifiEnabled(true);
			}
			Intent intent = new Intent(activity, WifiDisplayViewActivity.class);
			activity.startActivity(intent);
		}
	}
}
