package com.sohu.common.play.player;

/**
 * Error callback of MediaPlayerWrapper with the native error code and extra; true means handled.
 */
interface ErrorListener {

	boolean onError(int errCode, int errExtra);
}
