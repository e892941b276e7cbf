/*
 * Builds the player back end for a given type: the platform-based SystemMediaPlayer, or the proxy,
 * which is given the context.
 */
package com.sohu.common.play;

import android.content.Context;

import com.sohu.common.play.player.MediaPlayerProxy;

public final class MediaPlayerFactory {

	/**
	 * The context is used only for the Sohu back end.
	 */
	public static IMediaPlayer create(PlayerType type, Context ctx) {
		IMediaPlayer player = null;
		switch (type) {
		case SYS_PLAYER:
			player = new SystemMediaPlayer();
			break;
		case SOHU_PLAYER:
			player = new MediaPlayerProxy(ctx);
			break;
		}
		return player;
	}

}
