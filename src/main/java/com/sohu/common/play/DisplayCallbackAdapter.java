/*
 * Passes display-surface events from the player on to a video view, working directly on the view's
 * package-visible fields. A surface change records the screen size once and hands any stored
 * bitmap and rect to the frame-render listener. A surface creation opens and starts the video when
 * auto-play applies. A destruction saves the position and releases the player, so a later creation
 * can resume from it.
 */
package com.sohu.common.play;

import android.view.SurfaceHolder;

import com.sohu.player.IDisplayCallback;

final class DisplayCallbackAdapter implements IDisplayCallback {
	private SohuVideoView videoView;

	DisplayCallbackAdapter(SohuVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Measures only while both stored sizes are still 0, with the larger side first, so a 720
		// by 1280 surface is stored as 1280, 720.
		if(videoView.screenWidth==0&&videoView.screenHeight==0&&width>0&&height>0)
		{
			if(width>height){
				videoView.setMeasurement(width, height);
			}else{
				videoView.setMeasurement(height, width);
			}
		}
		if(videoView.mBitmap!=null && videoView.mOnRenderVideoFrameLisener!=null){
			videoView.mOnRenderVideoFrameLisener.onRenderFrame(videoView.mBitmap, videoView.mRect);
		}
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		if (videoView.isEffectSurfaceCreate && !videoView.mSurfaceViewCreate && videoView.mAutoPlay) {
			videoView.mSurfaceViewCreate = true;
			videoView.mSurfaceHolder = holder;
			if(videoView.mOnLoadingListener != null) {
				videoView.mOnLoadingListener.onStartLoading();
			}
			videoView.openVideo();
			videoView.start();
		}
	}

	@Override
	public final void surfaceDestoryed(SurfaceHolder holder) {
		if (videoView.mSurfaceViewCreate) {
			videoView.mSurfaceViewCreate = false;
			if(videoView.mSohuMediaController != null) {
				videoView.mSohuMediaController.hide();
			}
			if (videoView.mPlayer != null) {
				// sec gets whole seconds only for a positive position, e.g. 65432 gives 65.
				videoView.mSeekWhenPrepared = videoView.getCurrentPosition();
				if(videoView.mSeekWhenPrepared>0)
					videoView.sec = videoView.mSeekWhenPrepared/1000;
			}
			videoView.release(true);
		}
	}
}
