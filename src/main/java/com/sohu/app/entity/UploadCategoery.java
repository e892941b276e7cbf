package com.sohu.app.entity;

import java.util.List;

/**
 * A category an uploaded video can be filed under (upload 1 means it can be chosen) and its
 * suggested tags.
 */
public class UploadCategoery {
	private int id;
	private String title;
	private int upload;
	private List<String> hotTag;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public int getUpload() {
		return upload;
	}

	public List<String> getHotTag() {
		return hotTag;
	}

	@Override
	public String toString() {
		return title;
	}
}
