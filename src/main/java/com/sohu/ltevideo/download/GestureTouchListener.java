/*
 * Feeds every touch to the activity's gesture detector, then finishes the gesture when the finger
 * lifts or the touch is cancelled. A volume gesture (type 1) closes the volume UI. A progress
 * gesture (type 2) closes the progress UI and seeks the ClipsPlayer to the chosen position. Every
 * event is consumed.
 */
package com.sohu.ltevideo.download;

import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener implements View.OnTouchListener {
	private PlayClipsActivity activity;

	GestureTouchListener(PlayClipsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent me) {
		this.activity.mGestureDetector.onTouchEvent(me);
		switch (me.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 1：音量手势，2：进度手势
			if (1 == this.activity.mGestureListener.gestureType) {
				// A zero vertical distance leaves volumUp false, the same as a negative one.
				boolean volumUp = false;
				if (this.activity.mGestureListener.getDistanceY() > 0) {
					volumUp = true;
				} else if (this.activity.mGestureListener.getDistanceY() < 0) {
					volumUp = false;
				}
				this.activity.hideVolumnUI(true, volumUp);
				this.activity.hileMediaControlsVisiblity();
			} else if (2 == this.activity.mGestureListener.gestureType) {
				this.activity.hideProgressUI(true, this.activity.mGestureListener.mSeekProgress > 0);
				this.activity.hileMediaControlsVisiblity();

				// Seeking waits until the activity reports the player prepared. An
				// IllegalStateException from MediaPlayer is only logged.
				if (this.activity.mClipsPlayer != null && this.activity.isPrepared) {
					try {
						this.activity.mClipsPlayer.seekTo(this.activity.mGestureListener.progress);
						PlayClipsActivity.updateSeekUi(this.activity);
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
				}
			}
			break;

		default:
			break;
		}
		return true;
	}
}
