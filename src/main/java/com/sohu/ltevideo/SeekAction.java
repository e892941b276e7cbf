/*
 * Background action that passes the given position unchanged to render.seek. It does nothing
 * without a renderer and reports a ScreenShareException through showError.
 */
package com.sohu.ltevideo;

import com.sohu.screenshare.ScreenShareException;

final class SeekAction extends BackgroundAction {
	private DlnaPlayer player;
	private int position;

	@Override
	public final void run() {
		if (null != player.render) {
			try {
				player.render.seek(position);
			} catch (ScreenShareException e) {
				e.printStackTrace();
				player.showError(e);
			}
		}		
	}

	SeekAction(DlnaPlayer player, int position){
		super();
		this.player = player;
		this.position = position;
	}

}
