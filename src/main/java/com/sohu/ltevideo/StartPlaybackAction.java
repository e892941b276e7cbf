/*
 * Background action behind DlnaPlayer.startPlayback. With a renderer, it follows the same steps as
 * PlayAction: a one-time item id report as message 0, state as message 11, volume as message 5,
 * then play. Afterwards it creates and starts a StatusPollThread if player.poller is null. Later
 * start calls reuse the existing thread.
 */
package com.sohu.ltevideo;

import com.sohu.screenshare.mediarender.MediaRender;
import com.sohu.screenshare.ScreenShareException;

final class StartPlaybackAction extends BackgroundAction {
	private DlnaPlayer player;
	private MediaRender.PlayParam playParam;

	@Override
	public final void run() {
		if (null != player.render) {
			// Clearing the flag after the report keeps later play and start actions from sending
			// the item id again.
			if (player.itemReportPending) {
				String itemId = playParam.itemId;
				if (null != player.handler) {
					player.handler.obtainMessage(0, itemId).sendToTarget();
				}
				player.itemReportPending = false;
			}
			try {
				final String status = player.render.getState();
				int eval = DlnaPlayer.parseState(status);
				if (null != player.handler) {
					player.handler.obtainMessage(11, eval, 0).sendToTarget();
				}
			} catch (ScreenShareException e) {
				player.showError(e);
				e.printStackTrace();
			}
			try {
				final int volume = player.render.getVolume();
				if (null != player.handler) {
					player.handler.obtainMessage(5, volume, 0).sendToTarget();
				}
			} catch (ScreenShareException e) {
				player.showError(e);
				e.printStackTrace();
			}
			try {
				player.render.play(playParam);
			} catch (ScreenShareException e) {
				player.showError(e);
				e.printStackTrace();
			}
		}
		// This check sits outside the renderer check, so the poller starts even with no renderer.
		// In that case it only sleeps in one-second steps.
		if (null == player.poller) {
			player.poller = new StatusPollThread(player);
			player.poller.start();
		}		
	}

	StartPlaybackAction(DlnaPlayer player, MediaRender.PlayParam playParam){
		super();
		this.player = player;
		this.playParam = playParam;
	}
}
