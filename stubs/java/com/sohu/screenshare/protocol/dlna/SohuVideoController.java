/*
 * Stand-in for the screen-share (DLNA) library com.sohu.screenshare, which no registry
 * serves. Only the members the app calls. There is no DLNA device here: the search finds one
 * stand-in renderer (DlnaMediaRender) that keeps its own play state, volume and position.
 * Stands in for SohuVideoController: the DLNA control point. Its search answers, after the search
 * time, with the description of the one stand-in renderer, or with none while that is off.
 */
package com.sohu.screenshare.protocol.dlna;

import com.sohu.screenshare.protocol.dlna.exception.DlnaException;
import com.sohu.screenshare.protocol.dlna.service.DeviceSearchResponseListener;

import java.util.ArrayList;
import java.util.List;

public final class SohuVideoController {

	/** How long a search waits for answers (an M-SEARCH with MX 1). */
	private static final long SEARCH_TIME_MS = 1000L;

	/** UPnP device description of the stand-in renderer. */
	private static final String STAND_IN_RENDERER = "<?xml version=\"1.0\"?>"
			+ "<root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
			+ "<specVersion><major>1</major><minor>0</minor></specVersion>"
			+ "<device>"
			+ "<deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType>"
			+ "<friendlyName>Stand-in Renderer</friendlyName>"
			+ "<UDN>uuid:00000000-0000-0000-0000-000000000001</UDN>"
			+ "</device>"
			+ "</root>";

	/** Whether the stand-in renderer is on the network; a test turns it off to find no device. */
	public static volatile boolean rendererOn = true;

	private static SohuVideoController instance;

	private final List<String> foundDevices = new ArrayList<String>();

	private SohuVideoController() {
	}

	public static synchronized SohuVideoController getInstance() {
		if (instance == null) {
			instance = new SohuVideoController();
		}
		return instance;
	}

	/**
	 * Starts a search and returns at once; the listener gets the found descriptions, with the
	 * time-out flag set, once the search time is over.
	 */
	public void searchDevice(DeviceSearchResponseListener listener) throws DlnaException {
		if (listener == null) {
			throw new DlnaException("No search listener");
		}
		SearchThread search = new SearchThread(this, listener);
		search.setDaemon(true);
		search.start();
	}

	public synchronized void resetFoundDeivce() {
		foundDevices.clear();
	}

	synchronized List<String> addFound(String description) {
		if (!foundDevices.contains(description)) {
			foundDevices.add(description);
		}
		return new ArrayList<String>(foundDevices);
	}

	private static final class SearchThread extends Thread {
		private final SohuVideoController controller;
		private final DeviceSearchResponseListener listener;

		SearchThread(SohuVideoController controller, DeviceSearchResponseListener listener) {
			super("DlnaSearch");
			this.controller = controller;
			this.listener = listener;
		}

		@Override
		public void run() {
			try {
				Thread.sleep(SEARCH_TIME_MS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			listener.onDeviceSearchResponse(rendererOn ? controller.addFound(STAND_IN_RENDERER)
					: new ArrayList<String>(), true);
		}
	}
}
