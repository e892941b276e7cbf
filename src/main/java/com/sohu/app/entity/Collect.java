package com.sohu.app.entity;

/**
 * A favourite kept on the device: an album (by subject id) or a single video (by vid).
 */
public class Collect {
	private boolean album;
	private long subjectId;
	private long vid;
	private String subjectTitle;
	private int categoryId;

	public boolean isAlbum() {
		return album;
	}

	public void setAlbum(boolean album) {
		this.album = album;
	}

	public long getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(long subjectId) {
		this.subjectId = subjectId;
	}

	public long getVid() {
		return vid;
	}

	public void setVid(long vid) {
		this.vid = vid;
	}

	public void setSubjectTitle(String subjectTitle) {
		this.subjectTitle = subjectTitle;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
}
