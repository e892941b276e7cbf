/*
 * Carries the details of one video for a download: category, play and album ids, both titles,
 * length, big and album pictures, mobile address, file size and the album's total count.
 */
package com.sohu.app.entity;

/**
 * Details of a video as a download needs them.
 */
public class VideoDetail {
	/**
	 * With getters only, these fields change only through code that writes them directly.
	 */
	private int cid;
	private long playId;
	private String videoTitle;
	private long detailsubjectId;
	private String subject_title;
	private long timeLength;
	private String bigPic;
	private String mobileUrl;
	private long fileSize;
	private String albumPicUrl;
	private int totalCount;

	public int getCid() {
		return cid;
	}

	public long getPlayId() {
		return playId;
	}

	public String getVideoTitle() {
		return videoTitle;
	}

	public long getDetailsubjectId() {
		return detailsubjectId;
	}

	public String getSubject_title() {
		return subject_title;
	}

	public long getTimeLength() {
		return timeLength;
	}

	public String getBigPic() {
		return bigPic;
	}

	public String getMobileUrl() {
		return mobileUrl;
	}

	public long getFileSize() {
		return fileSize;
	}

	public String getAlbumPicUrl() {
		return albumPicUrl;
	}

	public int getTotalCount() {
		return totalCount;
	}
}
