/*
 * Background action that pauses the renderer when one exists. It sends no success message, and a
 * ScreenShareException is printed and passed to showError.
 */
package com.sohu.ltevideo;

import com.sohu.screenshare.ScreenShareException;

final class PauseAction extends BackgroundAction {
	private DlnaPlayer player;

	@Override
	public final void run() {
		if (null != player.render) {
			try {
				player.render.pause();
			} catch (ScreenShareException e) {
				e.printStackTrace();
				player.showError(e);
			}
		}
	}

	PauseAction(DlnaPlayer player){
		super();
		this.player = player;
	}

}
