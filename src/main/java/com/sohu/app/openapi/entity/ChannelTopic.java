package com.sohu.app.openapi.entity;

import java.util.List;
import java.util.Observable;

/**
 * One row of the home page: a column (or the recommended topics row) with the videos loaded for
 * it. Observers are told when a new video list is set and notifyObservers is called.
 */
public class ChannelTopic extends Observable {
	public String name;
	public String video_url;
	public int index;
	public int columnType;
	public int columnId;
	public int jumpCateCode;
	public int layout;
	public int mCurrentX;
	public List<SearchVideo> searchVideos;
	private boolean fromRecommondTopic;

	public ChannelTopic() {
	}

	ChannelTopic(Column column) {
		name = column.getName();
		video_url = column.getVideoUrl();
		columnType = column.getColumnType();
		columnId = column.getColumnId();
		jumpCateCode = column.getJumpcateCode();
		layout = column.getLayout();
	}

	public boolean isFromRecommondTopic() {
		return fromRecommondTopic;
	}

	public void setFromRecommondTopic(boolean fromRecommondTopic) {
		this.fromRecommondTopic = fromRecommondTopic;
	}

	public void setSearchVideos(List<SearchVideo> searchVideos) {
		this.searchVideos = searchVideos;
		setChanged();
	}

	/**
	 * True when the given list shows the same videos as this topic, in the same order: same vid,
	 * title and tip (the episode text) for every item.
	 */
	public boolean equalForSearchVideos(List<SearchVideo> videos) {
		if (searchVideos == null || videos == null) {
			return searchVideos == videos;
		}
		if (searchVideos.size() != videos.size()) {
			return false;
		}
		for (int i = 0; i < videos.size(); i++) {
			SearchVideo a = searchVideos.get(i);
			SearchVideo b = videos.get(i);
			if (a == null || b == null) {
				if (a != b) {
					return false;
				}
				continue;
			}
			if (!same(a.getVid(), b.getVid()) || !same(a.getTv_name(), b.getTv_name())
					|| !same(a.getTip(), b.getTip())) {
				return false;
			}
		}
		return true;
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * Drops the loaded videos.
	 */
	public void release() {
		searchVideos = null;
	}
}
