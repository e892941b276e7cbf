/*
 * Internal callback for buffering progress; percent is 0 when buffering starts.
 */
package com.sohu.common.play.player;

public abstract interface BufferingUpdateListener {
	public abstract void onBufferingUpdate(int percent);
}
