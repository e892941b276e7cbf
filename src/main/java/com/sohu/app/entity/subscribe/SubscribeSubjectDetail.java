package com.sohu.app.entity.subscribe;

import java.util.List;

/**
 * A subscribed album: name, picture, category, the latest episode number and the episode count,
 * with its new episodes.
 */
public class SubscribeSubjectDetail {
	private String albumName;
	private String imageUrl;
	private int catId;
	private long albumId;
	private String lastOrder;
	private String totalSets;
	private List<SubscribeVideoDetail> videoDetail;

	public String getAlbumName() {
		return albumName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getCatId() {
		return catId;
	}

	public long getAlbumId() {
		return albumId;
	}

	public String getLastOrder() {
		return lastOrder;
	}

	public String getTotalSets() {
		return totalSets;
	}

	public List<SubscribeVideoDetail> getVideoDetail() {
		return videoDetail;
	}
}
