package com.sohu.ltevideo;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Chains animations: when the listened animation ends, the next one is started on the same image
 * view.
 */
final class ImageAnimationListener implements Animation.AnimationListener {

	private ImageView imageView;
	private Animation animation;
	
	ImageAnimationListener(ImageView imageView, Animation animation) {
		this.imageView = imageView;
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
		imageView.startAnimation(animation);
	}

}
