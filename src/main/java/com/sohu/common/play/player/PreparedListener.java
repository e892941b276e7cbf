package com.sohu.common.play.player;

/**
 * Prepared callback of MediaPlayerWrapper; the flag is passed on as the buffer flag.
 */
interface PreparedListener {

	void onPrepared(boolean ready);
}
