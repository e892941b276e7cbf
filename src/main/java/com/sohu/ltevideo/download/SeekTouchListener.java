/*
 * Keeps the floating seek-time label over the finger while dragging on the seek bar: each move
 * lays it out centered on the raw x position and shows it, and release hides it. Returning false
 * lets the seek bar still handle the touch.
 */
package com.sohu.ltevideo.download;

import android.view.MotionEvent;
import android.view.View;

//防止seek时时间条位置偏移
final class SeekTouchListener implements View.OnTouchListener{
	private PlayClipsActivity activity;
	SeekTouchListener(PlayClipsActivity activity){
		this.activity = activity;
	}
	public final boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_MOVE){
			int newX = (int)event.getRawX();
			// Half the label width is measured once and cached; 0 means not yet measured.
			if(activity.haftTxtSeekTimeWidth == 0){
				activity.haftTxtSeekTimeWidth = activity.relalaySeektime.getWidth()/2;
			}
			activity.relalaySeektime.layout(newX - activity.haftTxtSeekTimeWidth, activity.relalaySeektime.getTop(), newX + activity.haftTxtSeekTimeWidth,activity.relalaySeektime.getBottom());

			if(activity.relalaySeektime.getVisibility() == View.INVISIBLE){
				activity.relalaySeektime.setVisibility(View.VISIBLE);
			}

		}else if(event.getAction() == MotionEvent.ACTION_UP){
			activity.relalaySeektime.setVisibility(View.INVISIBLE);
		}
		return false;
	}

}
