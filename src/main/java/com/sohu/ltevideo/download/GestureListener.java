/*
 * Turns drags on the player into volume and seek gestures. onDown records the start point, the
 * music stream volume and the player position; onScroll measures the total drag from that start,
 * locks the gesture to vertical (volume) or horizontal (seek) once it passes 10 pixels, and sends
 * the new value to the activity's UI. A single tap calls the activity's setShowMediaController.
 */
package com.sohu.ltevideo.download;

import android.content.Context;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.sohu.ltevideo.SohuApplication;

final class GestureListener extends GestureDetector.SimpleOnGestureListener { 
	private PlayClipsActivity activity;
	/**
	 * -1 while undecided, 1 for a vertical volume drag, 2 for a horizontal seek drag; reset on
	 * each onDown.
	 */
	public int gestureType = -1;
	private float distanceX = 0;
	private float distanceY = 0;
	private float mDownX = 0;
	private float mDownY = 0;
	private AudioManager audioManager;
	private int mVolume = -1;
	private int mMaxVolume = 0;
	private int mProgress = -1;
	/**
	 * Offset derived from the drag, and the target position clamped to the range 0 to
	 * mMaxProgress.
	 */
	int mSeekProgress = 0;
	int progress = 0;
	private int mMaxProgress = 0;
	GestureListener(PlayClipsActivity activity){
		this.activity = activity;
	}
	public final float getDistanceY() {
		return distanceY;
	}
	public final boolean onDown(MotionEvent e) {
		distanceX = 0;
		distanceY = 0;
		mDownX = e.getX();
		mDownY = e.getY();
		gestureType = -1;

		// Volume and position are captured at touch-down, so each scroll computes from a fixed
		// base instead of adding up small steps.
		mVolume = -1;
		if (audioManager == null) {
			audioManager = (AudioManager) activity.mContext.getSystemService(Context.AUDIO_SERVICE);
			mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			mVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			
			if (mVolume < 0) {
				mVolume = 0;
			}
		} else {
			
			mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			mVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (mVolume < 0) {
				mVolume = 0;
			}
		}
		mProgress = -1;
		if (activity.mClipsPlayer != null) {
	    	 mProgress = activity.mClipsPlayer.getCurrentPosition();
		     mMaxProgress = activity.mClipsPlayer.getDuration();
		}
		// Set to 0 when there is no player or it reports a negative position.
		if (mProgress < 0) {
			mProgress = 0;
		}
		progress = mProgress;
		activity.hideVolumnUI(false, false);
		activity.hideProgressUI(false, false);
		return true;
	}
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// The framework's step distances are not used; totals are taken from the down point, with
		// y inverted so an upward drag is positive.
		this.distanceX = e2.getX() - mDownX;
		this.distanceY = (mDownY - e2.getY());
		// Direction is chosen once per gesture, on the first scroll where the larger axis passes
		// 10 pixels; until then neither branch below runs.
		if (gestureType == -1) {
            if(Math.abs(this.distanceY) > Math.abs(this.distanceX)&&Math.abs(this.distanceY)>10){
            	gestureType = 1;
			} else if (Math.abs(this.distanceX) >10
					&& Math.abs(this.distanceX) > Math.abs(this.distanceY)) {
				gestureType = 2;
			}
		}
		if(gestureType == 2){
			float disX = this.distanceX;
			// The longer screen side is used as the width, whichever of the two dimensions holds
			// it.
			int mScreenWidth = SohuApplication.mScreenWidth > SohuApplication.mScreenHeight ? SohuApplication.mScreenWidth : SohuApplication.mScreenHeight;	
			// Longer videos get a gentler scale: a full-width drag spans the whole duration up to
			// 5 minutes, 1/5 of it up to 45, 1/7 up to 90 and 1/8 beyond. A 60-minute video
			// (3,600,000 ms) on a 1920 px screen dragged 960 px seeks 3,600,000*960/(1920*7) ≈
			// 257,142 ms.
			if(mMaxProgress<=5*60*1000){
				mSeekProgress = (int) (mMaxProgress*disX/mScreenWidth);
			}else if(mMaxProgress>5*60*1000&&mMaxProgress<=45*60*1000){
				mSeekProgress = (int) (mMaxProgress*disX/(mScreenWidth*5));
			}else if(mMaxProgress>45*60*1000&&mMaxProgress<=(90*60*1000)){
				mSeekProgress = (int) (mMaxProgress*disX/(mScreenWidth*7));
			}else{
				mSeekProgress = (int) (mMaxProgress*disX/(mScreenWidth*8));
			}
			progress = mSeekProgress + mProgress;
			if(progress>mMaxProgress)progress = mMaxProgress;
			else if(progress<0)progress = 0;
			activity.updateProgressUI(progress, mMaxProgress, mSeekProgress > 0);
		}else if(gestureType == 1){
			// A full-height drag changes volume by five times the max level: max 15, start 5 and a
			// 108 px upward drag on a 1080 px screen give 108*5*15/1080+5 = 12.5, truncated to 12.
			int index = (int) ((this.distanceY * 5 * mMaxVolume) / SohuApplication.mScreenHeight + mVolume);
			if (index > mMaxVolume) {
				index = mMaxVolume;
			} else if (index < 0) {
				index = 0;
			}
			if (audioManager == null) {
				audioManager = (AudioManager) activity.mContext.getSystemService(Context.AUDIO_SERVICE);
			}
			// Flags 0 means the system shows no volume panel; the activity draws its own and
			// reports index 0 as muted.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
			activity.updateVolumnUI(index, mMaxVolume, index == 0);
		}	
		return true;
	}
	public final boolean onSingleTapUp(MotionEvent e) {
		activity.setShowMediaController();		
		return true;
	}	
};
