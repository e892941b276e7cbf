package com.sohu.common.play.player;

/**
 * Playback-ended callback of MediaPlayerWrapper.
 */
interface CompletionListener {

	void onCompletion();
}
