/*
 * A lazily built singleton that drives the first prepared renderer from screen-share protocol 257.
 * Each control method constructs a BackgroundAction subclass, which runs the renderer call on an
 * AsyncTask. Those actions and the status poll thread share this class's package-private fields,
 * and they report to the handler set through setHandler.
 */
package com.sohu.ltevideo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sohu.screenshare.ScreenShare;
import com.sohu.screenshare.ScreenShareException;
import com.sohu.screenshare.mediarender.MediaRender;

import java.util.ArrayList;
import java.util.List;

public final class DlnaPlayer {
	private static DlnaPlayer instance = null;
	Handler handler;	
	MediaRender render;
	
	ArrayList<String> formats;
	/**
	 * The value -1 means the duration has not been fetched yet; the poll thread fills it once.
	 */
	int duration = -1;
	int position;
	String state;
	
	/**
	 * Play and start actions send playParam.itemId as message 0 while this flag is true, then
	 * clear it.
	 */
	boolean itemReportPending = true;
	Thread poller;
	
	public static void init() {
	}

	public static boolean isPollPaused() {
		return false;
	}

	private DlnaPlayer() {
		List<MediaRender> renders = ScreenShare.getInstance().getProtocol(257).getPreparedMediaRender();
		// With no prepared renderer, render stays null and the actions skip all renderer calls.
		if (null != renders && !renders.isEmpty()) {
			render = renders.get(0);
		}
	}

	public static DlnaPlayer getInstance() {
		if (null == instance) {
			instance = new DlnaPlayer();
		}
		return instance;
	}
	
	public final void queryFormats() {
		new FormatQueryAction(this);
	}
	
	public final void startPlayback(MediaRender.PlayParam playparam) {
		// A null parameter is ignored, so no poll thread is started either.
		if (null != playparam) {
			new StartPlaybackAction(this, playparam);
		}
	}
	
	public final void play(MediaRender.PlayParam playparam) {
		new PlayAction(this, playparam);	
	}
	
	public final void pause() {
		new PauseAction(this);
	}

	public final void resume() {
		new ResumeAction(this);		
	}

	public final void seek(int position) {
		new SeekAction(this, position);
	}

	public final void setMuted(boolean muted) {
		new MuteAction(this, muted);
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	/**
	 * The exception goes under key "exception" in a message with what 10, and only when a handler
	 * is set.
	 */
	void showError(ScreenShareException e) {
		if (null != handler) {
			Bundle data = new Bundle();
			data.putSerializable("exception", e);
			Message msg = handler.obtainMessage(10);
			msg.setData(data);
			msg.sendToTarget();
		}
	}
	
	/**
	 * Maps transport state strings to ints: PLAYING 0, PAUSED_PLAYBACK 1, NO_MEDIA_PRESENT 2,
	 * TRANSITIONING 3 and STOPPED 4. A null or unknown string gives 2, so "FOO" yields 2.
	 */
	static int parseState(String state) {
		int ret = 2;
		if (null != state) {
			if (state.equals("NO_MEDIA_PRESENT")) {
				ret = 2;
			} else if (state.equals("PAUSED_PLAYBACK")) {
				ret = 1;
			} else if (state.equals("PLAYING")) {
				ret = 0;
			} else if (state.equals("TRANSITIONING")) {
				ret = 3;
			} else if (state.equals("STOPPED")) {
				ret = 4;
			}
		}
		return ret;
	}
}
