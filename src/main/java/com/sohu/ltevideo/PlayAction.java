/*
 * Background action behind DlnaPlayer.play. When a renderer exists, it may first report the item
 * id, then sends the current state as message 11 through parseState and the volume as message 5,
 * and finally calls play. Each renderer call has its own try block, so a failed state or volume
 * query still lets play run. Unlike StartPlaybackAction, it starts no poll thread.
 */
package com.sohu.ltevideo;

import com.sohu.screenshare.mediarender.MediaRender;
import com.sohu.screenshare.ScreenShareException;

final class PlayAction extends BackgroundAction {
	private DlnaPlayer player;
	private MediaRender.PlayParam playParam;

	@Override
	public final void run() {
		if (null != player.render) {
			if (player.itemReportPending) {
				// playParam must be non-null while itemReportPending is true; DlnaPlayer.play does
				// not check it.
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
	}

	PlayAction(DlnaPlayer player, MediaRender.PlayParam playParam){
		super();
		this.player = player;
		this.playParam = playParam;
	}

}
