package com.sohu.app.entity;

import java.util.ArrayList;

/**
 * One page of live channels and the number of channels.
 */
public class VideoLiveData {
	private int count;
	private ArrayList<VideoLive> videoLives;

	public int getCount() {
		return count;
	}

	public ArrayList<VideoLive> getVideoLives() {
		return videoLives;
	}
}
