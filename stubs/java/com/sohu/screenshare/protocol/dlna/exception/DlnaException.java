/*
 * Stand-in for the screen-share (DLNA) library com.sohu.screenshare, which no registry
 * serves. Only the members the app calls. There is no DLNA device here: the search finds one
 * stand-in renderer (DlnaMediaRender) that keeps its own play state, volume and position.
 * Stands in for DlnaException: a DLNA control point failure.
 */
package com.sohu.screenshare.protocol.dlna.exception;

public class DlnaException extends Exception {

	private static final long serialVersionUID = 1L;

	public DlnaException(String message) {
		super(message);
	}
}
