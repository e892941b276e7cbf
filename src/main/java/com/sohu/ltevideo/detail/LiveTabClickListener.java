/*
 * Handles a tap on one date tab: stops any running load, loads the schedule for the date at this
 * tab's position, and moves the selected look from the previously selected tab to the tapped one.
 */
package com.sohu.ltevideo.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.ltevideo.R;

final class LiveTabClickListener implements View.OnClickListener {
    private LiveTab panel;
	private final int position;

	public LiveTabClickListener(LiveTab panel, int position) {
	    this.panel = panel;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		LiveTab.stopLoading(panel);
		LiveTab.loadLiveDetail(panel, panel.dates.get(position));
		// todayTab holds the currently selected tab view, which after any tap is the last tapped
		// one; it is turned gray with its underline hidden before the tapped view replaces it.
		if (panel.todayTab != null) {
			TextView todayText = (TextView) panel.todayTab.findViewById(R.id.video_detail_live_tab_label);
			todayText.setTextColor(panel.context.getResources().getColor(R.color.gray1_color));
			ImageView todayBg = (ImageView) panel.todayTab.findViewById(R.id.video_detail_live_tab_underline);
			todayBg.setVisibility(View.GONE);
		}
		panel.todayTab = v;
		final TextView text = (TextView) v.findViewById(R.id.video_detail_live_tab_label);
		text.setTextColor(panel.context.getResources().getColor(R.color.dark3_color));
		ImageView bg = (ImageView) v.findViewById(R.id.video_detail_live_tab_underline);
		bg.setVisibility(View.VISIBLE);
	}
}
