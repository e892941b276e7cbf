package com.sohu.player;

import android.view.SurfaceView;

/**
 * Java peer of the native library's display side; its natives are registered by the library
 * (see SohuMediaPlayerJni). It is reached only from native player messages, so without the
 * library it is never called.
 */
public final class SplendidPlayer {

	private SplendidPlayer() {
	}

	/**
	 * Hands the native system-player mode the view it draws into.
	 */
	public static native void Uim_Set_Player_Surface(SurfaceView view);
}
