package com.sohu.app.openapi.entity;

/**
 * Comment count and score of one video or album.
 */
public class CommentsCount {
	public int allcount;
	public double tv_score;

	public int getAllcount() {
		return allcount;
	}
}
