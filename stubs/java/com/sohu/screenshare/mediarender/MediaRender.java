/*
 * Stand-in for the screen-share (DLNA) library com.sohu.screenshare, which no registry
 * serves. Only the members the app calls. There is no DLNA device here: the search finds one
 * stand-in renderer (DlnaMediaRender) that keeps its own play state, volume and position.
 * Stands in for MediaRender: a renderer found by the search, with its transport and volume
 * controls. Positions and durations are in milliseconds; states are the UPnP AVTransport names.
 */
package com.sohu.screenshare.mediarender;

import com.sohu.app.play.PlayData;
import com.sohu.screenshare.ScreenShareException;

import java.util.List;

public abstract class MediaRender {

	/** What to play: the item id, title, duration (seconds, as text) and media URL. */
	public static class PlayParam {
		public String itemId;
		public String title;
		public String duration;
		public String url;
		public boolean autoNext;
	}

	/** Told when a renderer is chosen for playing and when it leaves the network. */
	public interface DeviceListener {

		void onMediaRenderPrepared(MediaRender mr);

		void onDeviceRemoved(MediaRender mr);
	}

	public abstract String getName();

	public abstract List<String> getSupportedFormat() throws ScreenShareException;

	public abstract String getState() throws ScreenShareException;

	public abstract int getVolume() throws ScreenShareException;

	public abstract void setVolume(int volume) throws ScreenShareException;

	public abstract void mute(boolean muted) throws ScreenShareException;

	public abstract int getPosition() throws ScreenShareException;

	public abstract int getDuration() throws ScreenShareException;

	public abstract void play(PlayParam param) throws ScreenShareException;

	public abstract void pause() throws ScreenShareException;

	public abstract void resume() throws ScreenShareException;

	public abstract void seek(int position) throws ScreenShareException;

	/**
	 * Chooses this renderer for the given video; the device listener is told it is prepared.
	 */
	public abstract void registerPlayData(PlayData playData);
}
