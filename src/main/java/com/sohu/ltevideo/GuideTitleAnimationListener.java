/*
 * When the listened animation ends, shows the guide title and attaches the stored animation to it,
 * chaining the two animations.
 */
package com.sohu.ltevideo;

import android.view.View;
import android.view.animation.Animation;

final class GuideTitleAnimationListener implements Animation.AnimationListener {
	
	private FirstNewbieGuideActivity activity;
	private Animation animation;
	
	GuideTitleAnimationListener(FirstNewbieGuideActivity activity, Animation animation) {
		this.activity = activity;
		this.animation = animation;
	}
	
	@Override
	public void onAnimationStart(Animation arg0) {
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// The title becomes visible only here, after the first animation has finished.
		activity.mGuideTitle.setVisibility(View.VISIBLE);
        activity.mGuideTitle.setAnimation(animation);
	}

}
