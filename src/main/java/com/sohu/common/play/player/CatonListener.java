/*
 * Internal callback receiving the player's caton analysis as a JSON string.
 */
package com.sohu.common.play.player;

abstract interface CatonListener {
	public abstract void onCaton(String json);
}
