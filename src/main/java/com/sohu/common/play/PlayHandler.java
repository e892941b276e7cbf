/*
 * A handler that opens the video view's video and then starts it for any message, whatever its
 * code.
 */
package com.sohu.common.play;

import android.os.Handler;
import android.os.Message;

final class PlayHandler extends Handler {
	private SohuVideoView videoView;

	PlayHandler(SohuVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public final void handleMessage(Message msg) {
		videoView.openVideo();
		videoView.start();
	}
}
