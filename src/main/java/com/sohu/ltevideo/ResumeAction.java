/*
 * Background action that calls resume on the renderer when one exists. A ScreenShareException is
 * printed and passed to showError.
 */
package com.sohu.ltevideo;

import com.sohu.screenshare.ScreenShareException;

final class ResumeAction extends BackgroundAction {
	private DlnaPlayer player;

	@Override
	public final void run() {
		if (null != player.render) {
			try {
				player.render.resume();
			} catch (ScreenShareException e) {
				e.printStackTrace();
				player.showError(e);
			}
		}		
	}

	ResumeAction(DlnaPlayer player){
		super();
		this.player = player;
	}

}
