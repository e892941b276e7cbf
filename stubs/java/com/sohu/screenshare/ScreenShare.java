/*
 * Stand-in for the screen-share (DLNA) library com.sohu.screenshare, which no registry
 * serves. Only the members the app calls. There is no DLNA device here: the search finds one
 * stand-in renderer (DlnaMediaRender) that keeps its own play state, volume and position.
 * Stands in for ScreenShare: the entry point handing out the protocol by its number.
 */
package com.sohu.screenshare;

import com.sohu.screenshare.protocol.Dlna;
import com.sohu.screenshare.protocol.ScreenShareProtocol;

public final class ScreenShare {

	/** Protocol number of DLNA, the only protocol there is. */
	private static final int PROTOCOL_DLNA = 257;

	private static ScreenShare instance;

	private ScreenShareProtocol dlna;

	private ScreenShare() {
	}

	public static synchronized ScreenShare getInstance() {
		if (instance == null) {
			instance = new ScreenShare();
		}
		return instance;
	}

	/**
	 * Gives the one DLNA protocol object for 257, so its found and prepared renderers are shared by
	 * every caller; null for any other number.
	 */
	public synchronized ScreenShareProtocol getProtocol(int type) {
		if (type != PROTOCOL_DLNA) {
			return null;
		}
		if (dlna == null) {
			dlna = new Dlna();
		}
		return dlna;
	}
}
