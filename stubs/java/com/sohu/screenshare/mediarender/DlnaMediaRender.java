/*
 * Stand-in for the screen-share (DLNA) library com.sohu.screenshare, which no registry
 * serves. Only the members the app calls. There is no DLNA device here: the search finds one
 * stand-in renderer (DlnaMediaRender) that keeps its own play state, volume and position.
 * Stands in for DlnaMediaRender: the renderer built from a UPnP device description. Here it is
 * the stand-in device itself: it plays nothing, but keeps the transport state, volume, mute and a
 * position that advances with time while playing, and stops at the end of the media.
 */
package com.sohu.screenshare.mediarender;

import android.text.TextUtils;

import com.sohu.app.play.PlayData;
import com.sohu.screenshare.ScreenShareException;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class DlnaMediaRender extends MediaRender {

	private static final String NO_MEDIA_PRESENT = "NO_MEDIA_PRESENT";
	private static final String PLAYING = "PLAYING";
	private static final String PAUSED_PLAYBACK = "PAUSED_PLAYBACK";
	private static final String STOPPED = "STOPPED";

	/** Message of a control action the device refuses. */
	private static final String ACTION_FAIL = "Action Performed Fail";

	private static final int MAX_VOLUME = 100;

	private final String name;
	private final DeviceListener listener;

	private String state = NO_MEDIA_PRESENT;
	private int volume = MAX_VOLUME / 2;
	private boolean muted;
	/** Media duration in ms, -1 while unknown. */
	private int duration = -1;
	/** Position in ms at the time playing last started (or now, when not playing). */
	private int position;
	private long startedAt;

	/**
	 * Reads the friendly name from the device description; a description that is not a media
	 * renderer's is refused.
	 */
	public DlnaMediaRender(String description, DeviceListener listener) {
		String deviceType;
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(description)));
			deviceType = text(doc, "deviceType");
			name = text(doc, "friendlyName");
		} catch (Exception e) {
			throw new IllegalArgumentException("Bad device description", e);
		}
		if (deviceType == null || !deviceType.contains(":MediaRenderer:")) {
			throw new IllegalArgumentException("Not a media renderer: " + deviceType);
		}
		this.listener = listener;
	}

	private static String text(Document doc, String tag) {
		NodeList nodes = doc.getElementsByTagName(tag);
		return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
	}

	private static long now() {
		return System.nanoTime() / 1000000L;
	}

	/** Moves the position on while playing; at the end of the media the device stops. */
	private void advance() {
		if (PLAYING.equals(state)) {
			long pos = position + (now() - startedAt);
			startedAt = now();
			if (duration > 0 && pos >= duration) {
				position = duration;
				state = STOPPED;
			} else {
				position = (int) pos;
			}
		}
	}

	private void requireMedia() throws ScreenShareException {
		if (NO_MEDIA_PRESENT.equals(state)) {
			throw new ScreenShareException(ACTION_FAIL, "No media on " + name);
		}
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public List<String> getSupportedFormat() throws ScreenShareException {
		ArrayList<String> formats = new ArrayList<String>();
		formats.add("video/mp4");
		formats.add("application/vnd.apple.mpegurl");
		return formats;
	}

	@Override
	public synchronized String getState() throws ScreenShareException {
		advance();
		return state;
	}

	/** The volume heard: 0 while muted. */
	@Override
	public synchronized int getVolume() throws ScreenShareException {
		return muted ? 0 : volume;
	}

	@Override
	public synchronized void setVolume(int volume) throws ScreenShareException {
		this.volume = Math.max(0, Math.min(MAX_VOLUME, volume));
	}

	@Override
	public synchronized void mute(boolean muted) throws ScreenShareException {
		this.muted = muted;
	}

	@Override
	public synchronized int getPosition() throws ScreenShareException {
		advance();
		return position;
	}

	@Override
	public synchronized int getDuration() throws ScreenShareException {
		return duration;
	}

	/**
	 * Loads the URL and plays it from the start. The duration is taken from the parameter
	 * (seconds); when it can't be read it stays unknown (-1).
	 */
	@Override
	public synchronized void play(PlayParam param) throws ScreenShareException {
		if (param == null || TextUtils.isEmpty(param.url)) {
			throw new ScreenShareException(ACTION_FAIL, "No media URL for " + name);
		}
		duration = -1;
		if (param.duration != null) {
			try {
				duration = (int) (Double.parseDouble(param.duration.trim()) * 1000);
			} catch (NumberFormatException e) {
				duration = -1;
			}
		}
		position = 0;
		startedAt = now();
		state = PLAYING;
	}

	@Override
	public synchronized void pause() throws ScreenShareException {
		requireMedia();
		advance();
		if (PLAYING.equals(state)) {
			state = PAUSED_PLAYBACK;
		}
	}

	/** Plays on from the current position, or from the start once the media has ended. */
	@Override
	public synchronized void resume() throws ScreenShareException {
		requireMedia();
		advance();
		if (!PLAYING.equals(state)) {
			if (duration > 0 && position >= duration) {
				position = 0;
			}
			startedAt = now();
			state = PLAYING;
		}
	}

	@Override
	public synchronized void seek(int position) throws ScreenShareException {
		requireMedia();
		advance();
		int target = Math.max(0, position);
		if (duration > 0) {
			target = Math.min(target, duration);
		}
		this.position = target;
		startedAt = now();
	}

	@Override
	public void registerPlayData(PlayData playData) {
		if (listener != null) {
			listener.onMediaRenderPrepared(this);
		}
	}
}
