/*
 * Chooses the back end in MediaPlayerFactory and switches the view's sizing and restart logic.
 */
package com.sohu.common.play;

public enum PlayerType {
	
		SOHU_PLAYER,
		SYS_PLAYER;
		
}
