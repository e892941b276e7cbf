package com.sohu.ltevideo;

import android.content.Context;
import android.view.View;

import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;

final class GuideStartClickListener implements View.OnClickListener {

	private FirstNewbieGuideActivity activity;
	
	GuideStartClickListener(FirstNewbieGuideActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The flag is written with the application context, and the guide ends even when that
		// context is null.
		Context context = activity.getApplicationContext();
        if (context != null) {
            SettingsSharedpreferenceTools.setSharedData(
                    context, "isnewbie_v3.0.", 0);
        }
        activity.firstNewGuideOver();
	}

}
