/*
 * Handles the end of buffering for the video view. It clears the buffering and seeking flags, then
 * either applies a pending seek or resumes playback, and finally notifies the view's listener if
 * one is set.
 */
package com.sohu.common.play;

 final class BufferingOKHandler implements OnBufferingOKListener {
     private SohuVideoView view;
     
     BufferingOKHandler(SohuVideoView view){
         this.view=view;
     }
     
     @Override
     public final void onBufferingOK(IMediaPlayer player) {
        view. isSohuOnBuffering = false;
         view.mIsInSeeking = false;
         // A value of -1 means no seek is pending. A stored position is applied once and then
         // reset, so it cannot be repeated on the next buffering end.
         if (view.mSeekWhenSeekComplete != -1) {
             view.seekTo(view.mSeekWhenSeekComplete);
             view.mSeekWhenSeekComplete = -1;
        } else if (view.isInPlaybackState()) {
            // The Sohu back end is always restarted; the system back end only when it is not
            // already playing.
            if ((view.mPlayerType == PlayerType.SOHU_PLAYER || (!view.mPlayer.isPlaying() && view.mPlayerType == PlayerType.SYS_PLAYER))) {
                view.start();
            }
        }

        if (view.mSohuOnBufferingOKListener != null) {
            view.mSohuOnBufferingOKListener.onBufferingOK(player);
        }
    }
    
}
