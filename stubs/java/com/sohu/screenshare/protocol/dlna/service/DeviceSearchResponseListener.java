/*
 * Stand-in for the screen-share (DLNA) library com.sohu.screenshare, which no registry
 * serves. Only the members the app calls. There is no DLNA device here: the search finds one
 * stand-in renderer (DlnaMediaRender) that keeps its own play state, volume and position.
 * Stands in for DeviceSearchResponseListener: receives the description XML of each renderer
 * found, and whether the search time is over.
 */
package com.sohu.screenshare.protocol.dlna.service;

import java.util.List;

public interface DeviceSearchResponseListener {

	void onDeviceSearchResponse(List<String> deviceList, boolean isTimeOut);
}
