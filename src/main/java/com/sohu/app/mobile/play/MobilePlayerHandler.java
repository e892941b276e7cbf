package com.sohu.app.mobile.play;

import android.os.Handler;
import android.os.Message;

/**
 * MobilePlayer's handler; MSG_ADVERT_TIME_OUT ends the advert, MSG_CHECK_PREVIEW watches the
 * preview limit.
 */
final class MobilePlayerHandler extends Handler {

	private final MobilePlayer player;

	MobilePlayerHandler(MobilePlayer player) {
		this.player = player;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MobilePlayer.MSG_ADVERT_TIME_OUT) {
			player.onAdvertFinished();
		} else if (msg.what == MobilePlayer.MSG_CHECK_PREVIEW) {
			player.checkPreview();
		}
	}
}
