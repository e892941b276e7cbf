/*
 * Groups a person's related videos into four category lists and keeps the currently chosen key and
 * its position for the caller. getAvailableRelativeVideos builds a fresh map of the non-empty
 * lists on each call, and sizeOfVideoType counts that map's entries.
 */
package com.sohu.ltevideo.search.entity;

import java.util.HashMap;
import java.util.List;

public class ActorRelativeVideos {
	public static final int DIRECTION_VER=0;
	public static final int DIRECTION_HOR=1;
	/**
	 * Only stored and returned here; nothing in this class checks it against the map keys.
	 */
	private String currentKey;
	private int currentKeyPosition;
	private List<ActorRelativeVideo> movie;
	private List<ActorRelativeVideo> music;
	private List<ActorRelativeVideo> news;
	private List<ActorRelativeVideo> tv;

	/**
	 * Null and empty lists are skipped, and keys are the AccurateSearchItem type labels. Because
	 * this is a HashMap, iteration order does not follow the tv, movie, music, news order of the
	 * puts. Example: tv with 3 items, movie empty, music null and news with 2 items give a map of
	 * 2 entries.
	 */
	public HashMap<String, List<ActorRelativeVideo>> getAvailableRelativeVideos() {
		HashMap<String, List<ActorRelativeVideo>> map = new HashMap<String, List<ActorRelativeVideo>>();
		if (tv != null && tv.size() > 0) {
			map.put(AccurateSearchItem.TYPE_TV, tv);
		}
		if (movie != null && movie.size() > 0) {
			map.put(AccurateSearchItem.TYPE_MOVIE, movie);
		}
		if (music != null && music.size() > 0) {
			map.put(AccurateSearchItem.TYPE_MUSIC, music);
		}
		if (news != null && news.size() > 0) {
			map.put(AccurateSearchItem.TYPE_NEWS, news);
		}
		return map;
	}

	public String getCurrentKey() {
		return currentKey;
	}

	public int getCurrentKeyPosition() {
		return currentKeyPosition;
	}

	public List<ActorRelativeVideo> getMovie() {
		return movie;
	}

	public List<ActorRelativeVideo> getMusic() {
		return music;
	}

	public List<ActorRelativeVideo> getNews() {
		return news;
	}

	public List<ActorRelativeVideo> getTv() {
		return tv;
	}

	public void setCurrentKey(String currentKey) {
		this.currentKey = currentKey;
	}

	public void setCurrentKeyPosition(int currentKeyPosition) {
		this.currentKeyPosition = currentKeyPosition;
	}

	public void setMovie(List<ActorRelativeVideo> movie) {
		this.movie = movie;
	}

	public void setMusic(List<ActorRelativeVideo> music) {
		this.music = music;
	}

	public void setNews(List<ActorRelativeVideo> news) {
		this.news = news;
	}

	public void setTv(List<ActorRelativeVideo> tv) {
		this.tv = tv;
	}

	/**
	 * Returns the number of non-empty categories, from 0 to 4; in the example above the result is
	 * 2.
	 */
	public int sizeOfVideoType() {
		HashMap<String, List<ActorRelativeVideo>> videos = getAvailableRelativeVideos();
		return videos != null ? videos.size() : 0;
	}

}
