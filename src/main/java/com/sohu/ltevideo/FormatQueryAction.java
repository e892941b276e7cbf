/*
 * Built by DlnaPlayer.queryFormats, this action reads the renderer's supported formats into
 * player.formats. It sends the list to the handler as message 14 under key "arg". A
 * ScreenShareException is printed and passed to showError, and with no renderer nothing happens.
 */
package com.sohu.ltevideo;

import android.os.Bundle;
import android.os.Message;

import com.sohu.screenshare.ScreenShareException;

import java.util.ArrayList;

final class FormatQueryAction extends BackgroundAction {
	private DlnaPlayer player;

	@Override
	public final void run() {
		if (null != player.render) {
			try {
				player.formats = (ArrayList<String>) player.render.getSupportedFormat();
				if (null != player.handler) {
					Bundle data = new Bundle();
					data.putStringArrayList("arg", player.formats);
					Message msg = player.handler.obtainMessage(14);
					msg.setData(data);
					msg.sendToTarget();
				}
			} catch (ScreenShareException e) {			
				e.printStackTrace();
				player.showError(e);
			}			
		}
	}

	FormatQueryAction(DlnaPlayer player){
		super();
		this.player = player;
	}

}
