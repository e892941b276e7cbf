/*
 * Holds one episode for reading; the four album values are the only fields that can be changed
 * after the object is filled. Being Serializable, a whole episode, its EP list included, can be
 * written out and read back, which needs every field and every list element to be serializable.
 */
package com.sohu.app.openapi.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One episode of an album with its play addresses. cid, albumPicUrl, subject_name and
 * totalCount are album values that the client fills in before a download.
 */
public class AlbumVideo implements Serializable {
	/**
	 * Same fixed id as Album: changing fields keeps old stored copies readable, with absent fields
	 * left at 0 or null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * A long here, while SearchVideo keeps vid as a string.
	 */
	private long vid;
	private int cid;
	private long play_list_id;
	private String tv_name;
	private String subject_name;
	private int video_order;
	private int totalCount;
	private String time_length;
	private String start_time;
	private String end_time;
	private long createTime;
	private int mobileLimit;
	private String video_big_pic;
	private String albumPicUrl;
	private String tv_url;
	private String url_html5;
	private String downloadurl;
	/**
	 * A long here, while SearchVideo keeps file_size_mobile as a string.
	 */
	private long file_size_mobile;
	/**
	 * One address per quality; each may be null on its own, so callers must check the one they
	 * pick.
	 */
	private String url_nor;
	private String url_high;
	private String url_super;
	private String url_ori;
	/**
	 * Serializing an episode with a non-null eP fails with NotSerializableException unless both
	 * the list and its EP elements are serializable.
	 */
	private List<EP> eP;

	public long getVid() {
		return vid;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public long getPlay_list_id() {
		return play_list_id;
	}

	public String getTv_name() {
		return tv_name;
	}

	public String getSubject_name() {
		return subject_name;
	}

	public void setSubject_name(String subject_name) {
		this.subject_name = subject_name;
	}

	public int getVideo_order() {
		return video_order;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public String getTime_length() {
		return time_length;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getMobileLimit() {
		return mobileLimit;
	}

	public String getVideo_big_pic() {
		return video_big_pic;
	}

	public String getAlbumPicUrl() {
		return albumPicUrl;
	}

	public void setAlbumPicUrl(String albumPicUrl) {
		this.albumPicUrl = albumPicUrl;
	}

	public String getTv_url() {
		return tv_url;
	}

	public String getUrl_html5() {
		return url_html5;
	}

	public String getDownloadurl() {
		return downloadurl;
	}

	public long getFile_size_mobile() {
		return file_size_mobile;
	}

	public String getUrl_nor() {
		return url_nor;
	}

	public String getUrl_high() {
		return url_high;
	}

	public String getUrl_super() {
		return url_super;
	}

	public String getUrl_ori() {
		return url_ori;
	}

	public List<EP> geteP() {
		return eP;
	}
}
