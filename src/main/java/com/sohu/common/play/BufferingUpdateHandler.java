/*
 * Forwards buffering-percentage updates to the view's listener if one is set, and keeps the latest
 * percentage on the view.
 */
package com.sohu.common.play;

final class BufferingUpdateHandler implements OnBufferingUpdateListener {
    private SohuVideoView view;

    BufferingUpdateHandler(SohuVideoView view){
        this.view=view;
    }
    
    @Override
    public final void onBufferingUpdate(IMediaPlayer player, int bufPercentage) {
        if (view.mOnBufferingUpdateListener != null) {
            view.mOnBufferingUpdateListener.onBufferingUpdate(player, bufPercentage);
        }
        // Stored after the listener runs, so during the callback the view still holds the previous
        // percentage.
        view.mCurrentBufferPercentage = bufPercentage;
    }
    
}
