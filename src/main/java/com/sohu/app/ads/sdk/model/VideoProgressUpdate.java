package com.sohu.app.ads.sdk.model;

/**
 * Position and duration (ms) of the advert being played.
 */
public final class VideoProgressUpdate {
	/** Returned while the player does not know the duration yet. */
	public static final VideoProgressUpdate VIDEO_TIME_NOT_READY = new VideoProgressUpdate(-1, -1);

	private final int currentTime;
	private final int duration;

	public VideoProgressUpdate(int currentTime, int duration) {
		this.currentTime = currentTime;
		this.duration = duration;
	}

	public final int getCurrentTime() {
		return currentTime;
	}

	public final int getDuration() {
		return duration;
	}
}
