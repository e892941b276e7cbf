/*
 * Opens the play record screen from the home page, recording the click for statistics before
 * starting it and logging events after.
 */
package com.sohu.ltevideo;

import android.content.Intent;
import android.view.View;

import com.sohu.app.statistics.Statistics;
import com.sohu.ltevideo.utils.ActionLogUtil;

final class PlayRecordClickListener implements View.OnClickListener {

	private HomePageActivity activity;
	
	PlayRecordClickListener(HomePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        // The category and label come from the souye and history_paly string resources.
        Statistics.startRecord_GA(activity.getApplicationContext(), activity
                .getResources().getString(
                        R.string.souye), activity.getResources()
                .getString(R.string.history_paly));
        Intent intent = new Intent();
        intent.setClass(activity.getApplicationContext(), PlayRecordActivity.class);
        // These flags reuse an existing PlayRecordActivity and clear the activities above it
        // instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("hail_from", "from_homepage");
        activity.startActivity(intent);
        activity.newHomePageForDM("20004", "");
        // No history item is involved here, so the ids are empty.
        ActionLogUtil.sendPlayRecordLog(32005, "", "", "");
	}

}
