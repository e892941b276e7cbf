/*
 * Internal callback for a size change that carries no dimensions.
 */
package com.sohu.common.play.player;

public abstract interface VideoSizeListener {
	public abstract void onVideoSizeChanged();
}
