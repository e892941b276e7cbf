/*
 * Background action that mutes or unmutes the renderer. On success it sends message 6 with args 0
 * and 0, on a ScreenShareException it reports through showError, and with no renderer it returns
 * at once.
 */
package com.sohu.ltevideo;

import com.sohu.screenshare.ScreenShareException;

final class MuteAction extends BackgroundAction {
	private DlnaPlayer player;
	private boolean muted;

	@Override
	public final void run() {
		if (null == player.render) {
			return;
		}
		try {
			player.render.mute(muted);
			if (null != player.handler) {
				player.handler.obtainMessage(6, 0, 0).sendToTarget();
			}
		} catch (ScreenShareException e) {
			e.printStackTrace();
			player.showError(e);
		}		
	}

	MuteAction(DlnaPlayer player, boolean muted){
		super();
		this.player = player;
		this.muted = muted;
	}
}
