/*
 * Reacts to the player becoming prepared. Without a surface, it hides the controls and releases
 * the player. Otherwise it marks the view prepared, reads the video size to recompute the aspect
 * ratio and logical size, and, when the view wants to play and the flag allows it, hides loading,
 * starts playback and applies a pending seek. The view's own prepared listener is told last
 * whenever a surface exists.
 */
package com.sohu.common.play;

final class PreparedAdapter implements OnPreparedListener {
    private SohuVideoView view;

    PreparedAdapter(SohuVideoView view) {
        this.view=view;
    }

    @Override
    public final void onPrepared(IMediaPlayer mp, boolean isBufferFlag) {
        // SurfaceCallback clears the holder when the surface is destroyed; with nothing to draw
        // on, the player is released.
        if (view.mSurfaceHolder == null) {
            if (view.mSohuMediaController != null) {
                view.mSohuMediaController.hide();
            }
            view.release(true);
        } else {
            view.mCurrentState = 2;// prepared
            view.mIsInSeeking = false;
            view.mCanPause = true;

            // If reading the size fails, the previous width and height stay in place.
            try {
                view.mVideoWidth = mp.getVideoWidth();
                view.mVideoHeight = mp.getVideoHeight();
            } catch (Exception e) {
            }

            if (view.mVideoWidth != 0 && view.mVideoHeight != 0) {
                // Example: 1280 by 720 gives a ratio of about 1.778.
                view.videoAspectRatio = (double) view.mVideoWidth / (double) view.mVideoHeight;

                if (view.mPlayerType == PlayerType.SYS_PLAYER) {
                    view.changeLogicVideoSizeWithSysPlayer(view.mVideoWidth, view.mVideoHeight);
                } else {
                    view.changeLogicVideoSizeWithSohuPlayer(view.mVideoWidth, view.mVideoHeight);
                    // Only the Sohu path requests a relayout here; the system path instead fixes
                    // the holder's buffer size below.
                    view.requestLayout();
                }

                if (view.mPlayerType == PlayerType.SYS_PLAYER) {
                    view.getHolder().setFixedSize(view.mVideoWidth, view.mVideoHeight);
                }

            }

            if (view.mTargetState == 3 && isBufferFlag) {// 3: playing

                // 异步prepare完成的话一定要调用这个方法去隐藏loading
                if (view.mOnLoadingListener != null) {
                    view.mOnLoadingListener.onEndLoading();
                }

                view.start();

                // Only the system back end seeks here, after start. For the Sohu back end the
                // pending value is cleared without a seek.
                if (view.mSeekWhenPrepared != -1) {
                    if (view.mPlayerType == PlayerType.SYS_PLAYER) {
                        view.seekTo(view.mSeekWhenPrepared);
                    }
                    view.mSeekWhenPrepared = -1;
                }
            }

            if (view.mOnPreparedListener != null) {
                view.mOnPreparedListener.onPrepared(mp, isBufferFlag);
            }

        }
    }
}
