/*
 * Click listener for the bottom navigation buttons. Each click hides parterVersionMessage if
 * visible and calls changeViewWithFrameLayout; then for the home, category, live, preload and more
 * buttons it records a statistics event and an action log code and, unless that button is already
 * current, calls switchView to load its activity into mActivityContainer. setButtonStatus then
 * marks the clicked view.
 */
package com.sohu.ltevideo;

import android.view.View;

import com.sohu.app.statistics.Statistics;
import com.sohu.ltevideo.utils.ActionLogUtil;

/**
 * 下面的导航部分点击的监听
 */
final class FootbarClickListener implements View.OnClickListener {
	
	private FirstNavigationActivityGroup activity;
	
	 FootbarClickListener(FirstNavigationActivityGroup activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.parterVersionMessage != null && activity.parterVersionMessage.getVisibility() == View.VISIBLE){
			activity.parterVersionMessage.setVisibility(View.GONE);
		}
		// Runs for every click, also for a tab that is already current.
		activity.changeViewWithFrameLayout();
		if (v.getId() == R.id.homepage_btn) {
			Statistics.startRecord_GA(
					activity,
					activity.getResources().getString(R.string.souye),
					activity.getResources().getString(R.string.recommend));
			// On home the action log is sent only when a current button exists, while the other
			// tabs always send theirs, so a home click before any button is current sends none.
			if (activity.currentButton != null) {
				ActionLogUtil.sendChangeViewLog(29001);
				// Clicking the already current tab returns early, skipping both switchView and
				// setButtonStatus.
				if (activity.currentButton.getId() == v.getId()) {
					return;
				}
			}
			activity.switchView(
					activity,
					HomePageActivity.class,
					activity.mActivityContainer,
					0);

		} else if (v.getId() == R.id.category_btn) {
			ActionLogUtil.sendChangeViewLog(29002);
			Statistics.startRecord_GA(
					activity,
					activity.getResources().getString(R.string.souye),
					activity.getResources().getString(R.string.goin_channel));
			if (activity.currentButton != null
					&& activity.currentButton.getId() == v.getId()) {
				return;
			}
			activity.switchView(activity, CategoryActivity.class,
					activity.mActivityContainer,
					0);

		} else if (v.getId() == R.id.live_btn) {
			ActionLogUtil.sendChangeViewLog(29003);
			Statistics.startRecord_GA(
					activity,
					activity.getResources().getString(R.string.souye),
					activity.getResources().getString(R.string.live));
			if (activity.currentButton != null
					&& activity.currentButton.getId() == v.getId()) {
				return;
			}
			activity.switchView(activity, LiveActivity.class,
					activity.mActivityContainer,
					0);

		} else if (v.getId() == R.id.preload_btn) {
			ActionLogUtil.sendChangeViewLog(29004);
			Statistics.startRecord_GA(
					activity,
					activity.getResources().getString(R.string.souye),
					activity.getResources().getString(
							R.string.goin_preload));
			if (activity.currentButton != null
					&& activity.currentButton.getId() == v.getId()) {
				return;

			}

			activity.switchView(activity, PreloadActivity.class,
					activity.mActivityContainer,
					0);

		} else if (v.getId() == R.id.more_btn) {
			ActionLogUtil.sendChangeViewLog(29005);
			Statistics.startRecord_GA(
					activity,
					activity.getResources().getString(R.string.souye),
					activity.getResources().getString(R.string.goin_more));
			if (activity.currentButton != null
					&& activity.currentButton.getId() == v.getId()) {
				return;
			}

			activity.switchView(activity,
					IndividualCenterActivity.class, activity.mActivityContainer,
					0);

		}
		// Reached after a switch or for an id matching no branch; an early return on the current
		// tab skips it.
		activity.setButtonStatus(v);
	}

}
