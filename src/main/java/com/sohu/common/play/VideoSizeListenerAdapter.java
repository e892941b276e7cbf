/*
 * Adapts Android's video-size callback to the package listener and passes the wrapping
 * SystemMediaPlayer.
 */
package com.sohu.common.play;

import android.media.MediaPlayer;

final class VideoSizeListenerAdapter implements MediaPlayer.OnVideoSizeChangedListener{
	private SystemMediaPlayer player;
	private OnLoadingListener2 listener;

	VideoSizeListenerAdapter(SystemMediaPlayer player, OnLoadingListener2 listener){
		this.player = player;
		this.listener = listener;
	}

	@Override
	public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
		if (listener != null) {
			// Width and height are not passed on; the receiver reads them back through
			// getVideoWidth and getVideoHeight.
			listener.onVideoSizeChanged(player);
		}
	}
	
}
