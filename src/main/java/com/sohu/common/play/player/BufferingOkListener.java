/*
 * Internal callback that the event handler fires on its buffering-ok message.
 */
package com.sohu.common.play.player;

public abstract interface BufferingOkListener {
	public abstract void onBufferingOk();
}
