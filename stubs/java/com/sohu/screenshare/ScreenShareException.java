/*
 * Stand-in for the screen-share (DLNA) library com.sohu.screenshare, which no registry
 * serves. Only the members the app calls. There is no DLNA device here: the search finds one
 * stand-in renderer (DlnaMediaRender) that keeps its own play state, volume and position.
 * Stands in for ScreenShareException: a failed renderer action, with a short message (e.g.
 * "Action Performed Fail") and a description.
 */
package com.sohu.screenshare;

public class ScreenShareException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String description;

	public ScreenShareException(String message, String description) {
		super(message);
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
