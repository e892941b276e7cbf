package com.sohu.app.entity;

import java.io.Serializable;

/**
 * A single video as a push names it: its play id, category and album, the title shown and a
 * picture, or just a web address.
 */
public class Video implements Serializable {
	private static final long serialVersionUID = 1L;

	private long playId;
	private String categoryId;
	private String subjectId;
	private String subjectTitle;
	private String smallPic;
	private String url;

	public long getPlayId() {
		return playId;
	}

	public void setPlayId(long playId) {
		this.playId = playId;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public String getSubjectTitle() {
		return subjectTitle;
	}

	public void setSubjectTitle(String subjectTitle) {
		this.subjectTitle = subjectTitle;
	}

	public String getSmallPic() {
		return smallPic;
	}

	public void setSmallPic(String smallPic) {
		this.smallPic = smallPic;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
