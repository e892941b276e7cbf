/*
 * Mirrors the checkbox state into FirstStartActivity.no_prompt_flag, which
 * StartConfirmClickListener later saves as "no_prompt".
 */
package com.sohu.ltevideo;

import android.widget.CompoundButton;

final class NoPromptCheckListener implements CompoundButton.OnCheckedChangeListener {

	private FirstStartActivity activity;
	
	NoPromptCheckListener(FirstStartActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.no_prompt_flag = isChecked;
	}

}
