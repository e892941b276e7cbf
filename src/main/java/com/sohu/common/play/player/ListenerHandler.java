/*
 * Turns queued player events into listener calls on the handler's own thread rather than the
 * player's. Each case reads the wrapper's listener fields when the message is delivered, not when
 * it was posted, so a listener set or cleared in between is what counts. Completion and error also
 * clear stayAwake and refresh the screen-on state, and size changes go only to the size listener,
 * not to QoS.
 */
package com.sohu.common.play.player;

import android.os.Handler;
import android.os.Message;

/**
 * Delivers player events to the wrapper's listeners and its QoS listener. The codes are 1
 * prepared, 2 completed, 3 buffering percent, 4 buffering ok, 6 video size, 100 error.
 */
final class ListenerHandler extends Handler {
	private MediaPlayerWrapper owner;

	ListenerHandler(MediaPlayerWrapper owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// The prepared flag travels as a Boolean in obj.
		case 1:
			if (this.owner.preparedListener != null)
				this.owner.preparedListener
						.onPrepared(((Boolean) msg.obj).booleanValue());
			if (this.owner.qosStats != null)
				this.owner.qosStats.onPrepared(((Boolean) msg.obj).booleanValue());
			break;
		case 2:
			if (this.owner.completionListener != null)
				this.owner.completionListener.onCompletion();
			if (this.owner.qosStats != null)
				this.owner.qosStats.onComplete();
			this.owner.stayAwake = false;
			this.owner.updateKeepScreenOn();
			break;
		case 4:
			if (this.owner.bufferingOkListener != null)
				this.owner.bufferingOkListener.onBufferingOk();
			if (this.owner.qosStats != null)
				this.owner.qosStats.onBufferingOK();
			break;

		// Code 5 is accepted and ignored.
		case 5:
			break;

		case 6:
			if (this.owner.videoSizeListener != null){
				
				this.owner.videoSizeListener.onVideoSizeChanged();
				
			}
				break;

		case 100:
			if (this.owner.errorListener != null) {
				this.owner.errorListener.onError(msg.arg1, msg.arg2);
			}
			// qosStats is null after the wrapper is released, so messages delivered later skip it.
			if (this.owner.qosStats != null)
				this.owner.qosStats.onErrorReport(msg.arg1, msg.arg2);
			this.owner.stayAwake = false;
			this.owner.updateKeepScreenOn();
			break;
		case 3:
			if (this.owner.bufferingUpdateListener != null){
				this.owner.bufferingUpdateListener.onBufferingUpdate(msg.arg1);
			}
			if (this.owner.qosStats != null)
				this.owner.qosStats.onBuffering(msg.arg1);
			break;
		}
	}
}
