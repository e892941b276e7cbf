package com.sohu.common.play;

/**
 * Size-change callback of both players (IMediaPlayer.setOnVideoSizeChangedListener); the new size
 * is read back from the player.
 */
public interface OnLoadingListener2 {

	void onVideoSizeChanged(IMediaPlayer mp);
}
