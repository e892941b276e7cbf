package com.sohu.ltevideo;

import android.app.Activity;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.view.Display;
import android.widget.TextView;

/**
 * Wireless display prompt opened from the home page (WifiDisplayClickListener): lists the
 * displays that can show a presentation (a connected wireless display is one) and offers the
 * system's wireless display settings (WifiDisplayViewClickListener).
 */
public class WifiDisplayViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_display_view_activity);
		WifiDisplayViewClickListener listener = new WifiDisplayViewClickListener(this);
		findViewById(R.id.btn_connect_wifidisplay).setOnClickListener(listener);
		findViewById(R.id.btn_cancel_wifidisplay).setOnClickListener(listener);

		DisplayManager displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
		StringBuilder names = new StringBuilder();
		for (Display display : displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION)) {
			names.append(display.getName()).append('\n');
		}
		((TextView) findViewById(R.id.tv_wifidisplay_list)).setText(names.toString().trim());
	}
}
