/*
 * Stand-in for the screen-share (DLNA) library com.sohu.screenshare, which no registry
 * serves. Only the members the app calls. There is no DLNA device here: the search finds one
 * stand-in renderer (DlnaMediaRender) that keeps its own play state, volume and position.
 * Stands in for ScreenShareProtocol: renderer search and selection, implemented by Dlna.
 */
package com.sohu.screenshare.protocol;

import com.sohu.screenshare.mediarender.MediaRender;

import java.util.List;

public interface ScreenShareProtocol {

	void searchMediaRender(OnMediaRenderFoundListener listener);

	List<MediaRender> getFoundMediaRender();

	List<MediaRender> getPreparedMediaRender();

	void reset();

	interface OnMediaRenderFoundListener {

		void onMediaRenderFound(List<MediaRender> renders, boolean isFinished);

		void onMediaRenderSearchError(String errorMsg);
	}
}
