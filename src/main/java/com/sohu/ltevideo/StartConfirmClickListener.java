/*
 * On confirm, saves the no-prompt checkbox choice, marks the app as launched and starts its
 * services. It then opens the main page and finishes the start screen.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;

final class StartConfirmClickListener implements DialogInterface.OnClickListener {

	private FirstStartActivity activity;
	
	StartConfirmClickListener(FirstStartActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
        SettingsSharedpreferenceTools.setSharedData(activity.getApplicationContext(),
                            "no_prompt", activity.no_prompt_flag);
        // The launch flag is set before the services start and the main page opens, so both
        // already see it as true.
        SohuApplication.appLaunchFlag = true;
        SohuApplication.initServices();

        //开启新的acitivty
        activity.startMainPage();
        
        activity.finish();
	}

}
