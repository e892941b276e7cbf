package com.sohu.app.openapi.entity;

/**
 * Play details of a single video, as an AlbumVideo.
 */
public class AlbumVideoData extends BasicDataEntity {
	private AlbumVideo albumVideo;

	public AlbumVideo getAlbumVideo() {
		return albumVideo;
	}
}
