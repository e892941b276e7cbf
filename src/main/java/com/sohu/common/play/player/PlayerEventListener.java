/*
 * Receives the player's callbacks and relays them to the wrapper. Most become messages posted to
 * the wrapper's handler: 4 then 1 on prepare, 2 on completion, 3 with a percent for buffering, 6
 * for size and 100 for errors. Caton and decode-type callbacks instead call the wrapper's
 * listeners at once on the calling thread. Will-play, open-success, position and duration
 * callbacks are ignored.
 */
package com.sohu.common.play.player;

import android.os.Message;

import com.sohu.player.SohuMediaPlayerListener;

final class PlayerEventListener implements SohuMediaPlayerListener {
	private MediaPlayerWrapper owner;

	PlayerEventListener(MediaPlayerWrapper owner) {
		this.owner = owner;
	}

	@Override
	public final void onWillPlay() {
	}

	@Override
	public final void onPrepared() {
		// Buffering-ok is queued before prepared, so listeners see it first.
		this.owner.handler.sendEmptyMessage(4);
		this.owner.handler.obtainMessage(1, Boolean.valueOf(true)).sendToTarget();
	}

	@Override
	public final void onOpenSucess() {
	}

	@Override
	public final void onComplete() {
		this.owner.handler.sendEmptyMessage(2);
	}

	@Override
	public final void onUpdatePlayPosition(int postion) {
	}

	@Override
	public final void onUpdateDuration(int duration) {
	}

	@Override
	public final void onBufferingStart() {
		this.owner.handler.obtainMessage(3, 0, 0).sendToTarget();
	}

	@Override
	public final void onBufferingUpdate(int percent) {
		this.owner.handler.obtainMessage(3, percent, 0).sendToTarget();
	}

	@Override
	public final void onErrorReport(int errCode, int errExta) {
		Message msg = Message.obtain();
		msg.what = 100;
		msg.arg1 = errCode;
		msg.arg2 = errExta;
		this.owner.handler.sendMessage(msg);
	}

	@Override
	public final void onVideoSizeChanged(int width, int height) {
		this.owner.handler.sendEmptyMessage(6);
	}
	

	@Override
	public final void onCatonAnalysis(String json) {
		if (this.owner.catonListener != null)
			this.owner.catonListener.onCaton(json);
	}
	

	@Override
	public final void onDecodeTypeChange(int type) {
		if (this.owner.decodeTypeListener != null) {
			this.owner.decodeTypeListener.onDecodeType(type);
		}
	}
}
