/*
 * On completion, sets the view's current and target states to 5, hides the controls and notifies
 * the listener with the view's player. It then turns off auto play and releases the last bitmap.
 */
package com.sohu.common.play;

final class CompletionAdapter implements OnCompletionListener {

    private SohuVideoView view;
    
    CompletionAdapter(SohuVideoView view){
        this.view=view;
    }
	
    @Override
	public final void onCompletion(IMediaPlayer mp) {
		// 5: playback completed
		view.mCurrentState = 5;
		view.mTargetState = 5;
		if (view.mSohuMediaController != null) {
			view.mSohuMediaController.hide();
		}
		if (view.mOnCompletionListener != null) {
			view.mOnCompletionListener.onCompletion(view.mPlayer);
		}
		
		// With auto play off, SurfaceCallback.surfaceCreated no longer starts setting up playback.
		view.mAutoPlay=false;
		view.releaseBitmap();
	}
	
}
