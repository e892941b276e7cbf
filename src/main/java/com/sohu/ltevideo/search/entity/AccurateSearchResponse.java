/*
 * Holds an exact-search reply: a list of matched video albums and at most one person entry. count
 * is set on its own and is not derived from the size of albums.
 */
package com.sohu.ltevideo.search.entity;

import java.util.List;

public class AccurateSearchResponse {
	
	private List<VideoAccurateSearchItem> albums;//多个并列
	
	private ActorAccurateSearchItem star;//人物
	private long count;
	public List<VideoAccurateSearchItem> getAlbums() {
		return albums;
	}

	public ActorAccurateSearchItem getStar() {
		return star;
	}

	public void setAlbums(List<VideoAccurateSearchItem> albums) {
		this.albums = albums;
	}

	public void setStar(ActorAccurateSearchItem star) {
		this.star = star;
	}

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}
}
