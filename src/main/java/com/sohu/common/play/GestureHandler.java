/*
 * Turns touch gestures on the video view into volume and seek changes. onDown takes a snapshot of
 * the music-stream volume, the playback position and the duration. onScroll classifies the drag
 * once per gesture as vertical (volume, type 1) or horizontal (progress, type 2) and maps the
 * total offset from the down point onto that snapshot. Results go to the view's gesture listener
 * and media controller, and a single tap toggles the controls. gestureType and seekProgress are
 * visible to other classes in the package.
 */
package com.sohu.common.play;

import android.content.Context;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.sohu.ltevideo.SohuApplication;

final class GestureHandler extends GestureDetector.SimpleOnGestureListener {

	private SohuVideoView view;

	GestureHandler(SohuVideoView view){
		this.view=view;
	}

	// -1: 未判断, 1: 音量, 2: 进度
	public int gestureType = -1;

	/**
	 * Offsets from the down point, recomputed on every scroll. distanceY is positive when the
	 * finger moves up.
	 */
	private float distanceX = 0;
	private float distanceY = 0;
	private float downX = 0;
	private float downY = 0;

	private int startVolume = -1;// 当前声音值
	/**
	 * maxVolume and maxProgress are refreshed in onDown and bound the clamps in onScroll.
	 */
	private int maxVolume = 0;
	private AudioManager audioManager;

	private int startProgress = -1;// 播放器滑动前现在的progress
	int seekProgress = 0;// 滑动后变化的值
	private int maxProgress = 0;// 最大进度

	/**
	 * Returns the upward-positive vertical offset of the last scroll. It is zero after onDown
	 * until a scroll arrives.
	 */
	public final float getDistanceY() {
		return distanceY;
	}

	/**
	 * 右边为正,左边为负
	 */
	@Override
	public final boolean onDown(MotionEvent e) {
		// Reset on every touch-down so the direction test and getDistanceY start fresh for each
		// gesture.
		distanceX = 0;
		distanceY = 0;
		downX = e.getX();
		downY = e.getY();
		gestureType = -1;

		// 音量
		startVolume = -1;
		// The AudioManager is fetched once and cached. Both branches reread the maximum and
		// current volume, so a volume change made elsewhere is picked up.
		if (audioManager == null) {
			audioManager = (AudioManager) view.mContext.getSystemService(Context.AUDIO_SERVICE);
			maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 获取当前值
			if (startVolume < 0) {
				startVolume = 0;
			}
		} else {
			maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 获取当前值
			if (startVolume < 0) {
				startVolume = 0;
			}
		}

		// 拖放
		startProgress = -1;
		// Without a player, the start position is clamped from -1 to 0 below, and maxProgress
		// keeps its value from the previous gesture.
		if (view.mPlayer != null) {
			startProgress = view.mPlayer.getCurrentPosition();
			maxProgress = view.mPlayer.getDuration();
		}
		if (startProgress < 0) {
			startProgress = 0;
		}
		seekProgress = startProgress;

		// Start and end are both fired here on every touch-down, not around the drag itself.
		if (view.mPlayerGestureListener != null) {
			view.mPlayerGestureListener.onGestureStart();
			view.mPlayerGestureListener.onGestureEnd();
		}

		return true;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distX, float distY) {
		// Offsets are measured from the down point instead of using the per-event distX and distY,
		// so each scroll yields the total drag so far.
		distanceX = e2.getX() - downX;
		distanceY = downY - e2.getY();

		if (gestureType == -1) {// 第一次进入判断是横向还是纵向
			// A drag must exceed 10 pixels on its dominant axis before a type is chosen; until
			// then every scroll checks again. Horizontal seeking is never chosen for live video.
			if (Math.abs(distanceY) > 10 && Math.abs(distanceY) > Math.abs(distanceX)) {// 纵向滑动调节音量
				gestureType = 1;
			} else if (Math.abs(distanceX) > 10 && Math.abs(distanceX) > Math.abs(distanceY)
					&& !view.isLive) {// 横向滑动调节进度
				gestureType = 2;
			}
		}

		if (gestureType == 2) {
			float disX = distanceX;

			// The longer screen side is used, so the scale is the same in either orientation.
			int mScreenWidth = SohuApplication.mScreenWidth > SohuApplication.mScreenHeight
					? SohuApplication.mScreenWidth : SohuApplication.mScreenHeight;
			// 0——5分钟/全屏 实际滑动时间在前5分钟可以达到满值
			if (maxProgress <= 5 * 60 * 1000) {
				// Example: a 4-minute clip (240000 ms) on a 1920-pixel side, dragged 480 pixels
				// right, moves 240000*480/1920 = 60000 ms.
				seekProgress = (int) (maxProgress * disX / mScreenWidth);
			}
			// 5分钟——45分钟/5屏
			else if (maxProgress > 5 * 60 * 1000 && maxProgress <= 45 * 60 * 1000) {
				// Example: a 30-minute video (1800000 ms) dragged the same 480 pixels moves
				// 1800000*480/9600 = 90000 ms.
				seekProgress = (int) (maxProgress * disX / (mScreenWidth * 5));
			}
			// 45分钟——90分钟/7屏
			else if (maxProgress > 45 * 60 * 1000 && maxProgress <= 90 * 60 * 1000) {
				seekProgress = (int) (maxProgress * disX / (mScreenWidth * 7));
			} else {
				// Over 90 minutes, a drag across the whole screen moves one eighth of the
				// duration.
				seekProgress = (int) (maxProgress * disX / (mScreenWidth * 8));
			}

			// seekProgress holds the signed offset, not the target. The target is clamped to the
			// range 0 to maxProgress.
			int newProgress = startProgress + seekProgress;

			if (newProgress > maxProgress) {
				newProgress = maxProgress;
			} else if (newProgress < 0) {
				newProgress = 0;
			}

			// Only a preview is reported here; no seek is sent to the player. isForward is true
			// only for a positive offset.
			if (view.mPlayerGestureListener != null) {
				view.mPlayerGestureListener.onProgressChanged(newProgress, maxProgress,
						seekProgress > 0);
			}

			if (view.mSohuMediaController != null) {
				view.mSohuMediaController.updateProgress(newProgress, maxProgress);
			}
		} else if (gestureType == 1) {
			// The drag is scaled by five, so moving a fifth of the screen height spans the whole
			// volume range.
			float disY = 5.0f * distanceY;

			// Example: with max 15, start 5 and height 1080, a 108-pixel upward drag gives
			// 5*108*15/1080+5 = 12.5, truncated to 12.
			int index = (int) (disY * maxVolume / SohuApplication.mScreenHeight + startVolume);

			if (index > maxVolume) {
				index = maxVolume;
			} else if (index < 0) {
				index = 0;
			}

			// 设置音量
			if (audioManager == null) {
				audioManager = (AudioManager) view.mContext.getSystemService(Context.AUDIO_SERVICE);
			}
			// Flags 0 sets the level without showing the system volume panel.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);

			if (view.mSohuMediaController != null) {
				view.mSohuMediaController.updateVolume();
			}

			if (view.mPlayerGestureListener != null) {
				// isMute is true exactly when the clamped level is zero.
				view.mPlayerGestureListener.onVolumeChanged(index, maxVolume,
						index == 0);
			}
		}
		return true;
	}

	

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		// Consumes the tap and lets the view show or hide its controls.
		view.toggleMediaControlsVisiblity();
		return true;
	}

}
