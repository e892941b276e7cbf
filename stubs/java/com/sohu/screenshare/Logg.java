/*
 * Stand-in for the screen-share (DLNA) library com.sohu.screenshare, which no registry
 * serves. Only the members the app calls. There is no DLNA device here: the search finds one
 * stand-in renderer (DlnaMediaRender) that keeps its own play state, volume and position.
 * Stands in for Logg: the library's debug log.
 */
package com.sohu.screenshare;

import android.util.Log;

public final class Logg {

	private Logg() {
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
