/*
 * Relays a player's buffering-start callback to the video view. It marks the view as buffering,
 * then forwards the player and symbol to the view's listener if one is set.
 */
package com.sohu.common.play;

final class BufferingHandler implements OnBufferingListener {
    private SohuVideoView view;
    
    BufferingHandler(SohuVideoView view){
        this.view=view;
    }
    
    @Override
    public final void onBuffering(IMediaPlayer player, int symbol) {
        view.isSohuOnBuffering = true;
        if (view.mSohuOnBufferingListener != null) {
            view.mSohuOnBufferingListener.onBuffering(player, symbol);
        }
        
    }
    
}
