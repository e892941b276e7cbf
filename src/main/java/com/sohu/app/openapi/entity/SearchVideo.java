/*
 * Holds one video or album entry from the list, search and topic answers, and is Serializable with
 * a fixed id. Most fields have a setter as well as a getter, so the client can fill or change
 * entries it builds itself, such as those made from a top list entry or a topic.
 * ChannelTopic.equalForSearchVideos compares entries by vid, tv_name and tip only, so changing any
 * other field does not make two lists differ.
 */
package com.sohu.app.openapi.entity;

import java.io.Serializable;

/**
 * A video or album as the list, search and topic APIs give it. Ids and most numbers come
 * as strings, as the server sends them. The two transformBy flags mark items the client built
 * from a top list entry or a recommended topic.
 */
public class SearchVideo implements Serializable {
	/**
	 * Fixed so stored copies stay readable when fields are added; absent fields come back as 0,
	 * false or null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Kept as strings and compared with equals, so "123" and "0123" count as different ids.
	 */
	private String vid;
	private String sid;
	/**
	 * cid is an int and cateCode a string; each is set on its own, so nothing keeps the two in
	 * step.
	 */
	private int cid;
	private String cateCode;
	private String type;
	private String tv_name;
	private String albumTitle;
	private String album_name;
	private String sub_title;
	private String main_actor;
	private String tv_desc;
	private String tv_cont_cats;
	private float tv_score;
	private String tip;
	private String recommend_tip;
	/**
	 * fee, fee_month and mobileLimit are strings here, while Album holds the same flags as ints.
	 */
	private String fee;
	private String fee_month;
	private String mobileLimit;
	private String time_length;
	/**
	 * totalSet is a string while vcount and totalCount are ints; each has its own setter and none
	 * is derived from another.
	 */
	private String totalSet;
	private int vcount;
	private int totalCount;
	private int tv_play_order;
	private String topicId;
	private String actionUrl;
	private String video_url;
	private String tv_url;
	private String downloadurl;
	/**
	 * A string here, unlike the long in AlbumVideo.
	 */
	private String file_size_mobile;
	private String video_big_pic;
	private String video_small_pic;
	private String hor_big_pic;
	private String hor_small_pic;
	private String ver_big_pic;
	private String tv_source_pic;
	private String albumPicUrl;
	/**
	 * Both are false unless set through their setters.
	 */
	private boolean transformByTopVideo;
	private boolean transformByRecommendTopic;

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public String getCateCode() {
		return cateCode;
	}

	public void setCateCode(String cateCode) {
		this.cateCode = cateCode;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTv_name() {
		return tv_name;
	}

	/**
	 * Named setTvName while the getter is getTv_name, so bean-style tools that pair getters and
	 * setters by name treat them as two different properties.
	 */
	public void setTvName(String tv_name) {
		this.tv_name = tv_name;
	}

	public String getAlbumTitle() {
		return albumTitle;
	}

	public String getAlbum_name() {
		return album_name;
	}

	public String getSub_title() {
		return sub_title;
	}

	public String getMain_actor() {
		return main_actor;
	}

	public void setMain_actor(String main_actor) {
		this.main_actor = main_actor;
	}

	public String getTv_desc() {
		return tv_desc;
	}

	public void setTv_desc(String tv_desc) {
		this.tv_desc = tv_desc;
	}

	public String getTv_cont_cats() {
		return tv_cont_cats;
	}

	public void setTv_cont_cats(String tv_cont_cats) {
		this.tv_cont_cats = tv_cont_cats;
	}

	public float getTv_score() {
		return tv_score;
	}

	public String getTip() {
		return tip;
	}

	/**
	 * Changing tip changes what ChannelTopic.equalForSearchVideos reports for a list holding this
	 * entry.
	 */
	public void setTip(String tip) {
		this.tip = tip;
	}

	public String getRecommend_tip() {
		return recommend_tip;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getFee_month() {
		return fee_month;
	}

	/**
	 * setFee_Month differs in case from getFee_month, so bean-style pairing treats these as
	 * different properties too.
	 */
	public void setFee_Month(String fee_month) {
		this.fee_month = fee_month;
	}

	public String getMobileLimit() {
		return mobileLimit;
	}

	public String getTime_length() {
		return time_length;
	}

	public void setTime_length(String time_length) {
		this.time_length = time_length;
	}

	public String getTotalSet() {
		return totalSet;
	}

	public void setTotalSet(String totalSet) {
		this.totalSet = totalSet;
	}

	public int getVcount() {
		return vcount;
	}

	public void setVcount(int vcount) {
		this.vcount = vcount;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getTv_play_order() {
		return tv_play_order;
	}

	public String getTopicId() {
		return topicId;
	}

	public String getActionUrl() {
		return actionUrl;
	}

	public String getVideo_url() {
		return video_url;
	}

	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}

	public String getTv_url() {
		return tv_url;
	}

	public void setTv_url(String tv_url) {
		this.tv_url = tv_url;
	}

	public String getDownloadurl() {
		return downloadurl;
	}

	public String getFile_size_mobile() {
		return file_size_mobile;
	}

	public String getVideo_big_pic() {
		return video_big_pic;
	}

	public String getVideo_small_pic() {
		return video_small_pic;
	}

	public String getHor_big_pic() {
		return hor_big_pic;
	}

	/**
	 * Among the pictures, only hor_big_pic and ver_big_pic have setters.
	 */
	public void setHor_big_pic(String hor_big_pic) {
		this.hor_big_pic = hor_big_pic;
	}

	public String getHor_small_pic() {
		return hor_small_pic;
	}

	public String getVer_big_pic() {
		return ver_big_pic;
	}

	public void setVer_big_pic(String ver_big_pic) {
		this.ver_big_pic = ver_big_pic;
	}

	public String getTv_source_pic() {
		return tv_source_pic;
	}

	public String getAlbumPicUrl() {
		return albumPicUrl;
	}

	public void setAlbumPicUrl(String albumPicUrl) {
		this.albumPicUrl = albumPicUrl;
	}

	public boolean isTransformByTopVideo() {
		return transformByTopVideo;
	}

	public void setTransformByTopVideo(boolean transformByTopVideo) {
		this.transformByTopVideo = transformByTopVideo;
	}

	public boolean isTransformByRecommendTopic() {
		return transformByRecommendTopic;
	}

	public void setTransformByRecommendTopic(boolean transformByRecommendTopic) {
		this.transformByRecommendTopic = transformByRecommendTopic;
	}
}
