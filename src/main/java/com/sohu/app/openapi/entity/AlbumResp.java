package com.sohu.app.openapi.entity;

/**
 * Album answer as the player's data listener gets it.
 */
public class AlbumResp extends BasicDataEntity {
	private Album data;

	public Album getData() {
		return data;
	}
}
