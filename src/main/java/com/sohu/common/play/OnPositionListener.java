/*
 * Receives one integer playback position from a player back end.
 */
package com.sohu.common.play;

public interface OnPositionListener {
	public void onPosition(int pos);
}
