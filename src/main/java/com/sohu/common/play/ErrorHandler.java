/*
 * Handles a player error: it stops playback, sets both the current and target states to -1, hides
 * the controls and notifies the view's listener if one is set.
 */
package com.sohu.common.play;

 final class ErrorHandler implements OnErrorListener {
    private SohuVideoView view;
    
    ErrorHandler(SohuVideoView view){
        this.view=view;
    }
    
    @Override
    public final boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
        view.stopPlayback();
        // -1: error
        view.mCurrentState = -1;
        view.mTargetState = -1;

        if (view.mSohuMediaController != null) {
            view.mSohuMediaController.hide();
        }
        if (view.mOnErrorListener != null) {
            view.mOnErrorListener.onError(view.mPlayer, framework_err, impl_err);
        }

        // Always returns true, so the error counts as handled whether or not a listener exists.
        return true;
    }
}
