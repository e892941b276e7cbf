/*
 * Each of the five createInstance overloads returns null for a null source. Otherwise it copies
 * whatever fields that source has into a new AbsVideo and keeps the source itself in instance;
 * fields the source lacks stay null or 0. Numeric ids are turned into text with String.valueOf, so
 * depending on the source a missing id reads as null or as "0". canShare and canSubscribe parse
 * ids back leniently, treating null or non-numeric text as 0. A live channel is recognized either
 * by its entity type or by the cid LIVE_CID.
 */
package com.sohu.app.mobile.detail;

import com.sohu.app.entity.VideoLive;
import com.sohu.app.openapi.entity.Album;
import com.sohu.app.openapi.entity.AlbumVideo;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.app.openapi.entity.VideoDetailInfo;

import java.io.Serializable;

/**
 * The video the detail page shows, built from whichever entity the page got (a search or list
 * item, an album, a video's details, an episode or a live channel). Ids and counts are kept as
 * text. getInstance gives the entity it was built from.
 * 
 * The fee flag holds the source's value ("1" for a paid video); getFee is true for a free video.
 */
public class AbsVideo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Live channels get this cid, and isLive treats any video carrying it as live, whatever entity
	 * it was built from.
	 */
	private static final String LIVE_CID = "9002";

	/**
	 * It is serialized together with this object whenever an AbsVideo is passed on.
	 */
	private Serializable instance;

	private String vid;
	private String cid;
	private String subjectId;
	private String cateCode;
	private String type;
	private String title;
	/**
	 * When not blank, this replaces title in getTitle.
	 */
	private String recordTitle;
	private String subjectTitle;
	private String vcount;
	private String totalCount;
	/**
	 * Held as an int next to the text form totalCount. setTotalCount keeps the two in step, but
	 * the SearchVideo factory fills them from two different getters.
	 */
	private int albumTotalCount;
	private String albumPicPath;
	private String horBigPic;
	private String html5Url;
	private String web_url;
	private String mTimeLength;
	private String mobileLimit;
	/**
	 * Only the Album factory fills this; every other source leaves it 0.
	 */
	private int ipLimit;
	private boolean ipLimited;
	private String fee;
	private int feeMonth;
	private float score;
	private String area;
	private String year;
	private String upTime;
	private String director;
	private String mainActor;
	private String contCats;
	private String desc;

	protected AbsVideo() {
	}

	public static AbsVideo createInstance(SearchVideo video) {
		if (video == null) {
			return null;
		}
		AbsVideo v = new AbsVideo();
		v.instance = video;
		v.vid = video.getVid();
		v.cid = String.valueOf(video.getCid());
		v.subjectId = video.getSid();
		v.cateCode = video.getCateCode();
		v.type = video.getType();
		v.title = video.getTv_name();
		v.subjectTitle = video.getAlbumTitle();
		// A count of 0 or less leaves vcount null, while the AlbumVideo factory always sets it,
		// even to "0".
		if (video.getVcount() > 0) {
			v.vcount = String.valueOf(video.getVcount());
		}
		v.totalCount = video.getTotalSet();
		v.albumTotalCount = video.getTotalCount();
		v.albumPicPath = video.getAlbumPicUrl();
		v.horBigPic = video.getHor_big_pic();
		v.html5Url = video.getTv_url();
		v.mTimeLength = video.getTime_length();
		v.mobileLimit = video.getMobileLimit();
		v.fee = video.getFee();
		// Parsed leniently: " 2 " gives 2, and null, "" or "x" give 0.
		v.feeMonth = parseInt(video.getFee_month());
		v.score = video.getTv_score();
		v.mainActor = video.getMain_actor();
		v.contCats = video.getTv_cont_cats();
		v.desc = video.getTv_desc();
		return v;
	}

	public static AbsVideo createInstance(VideoLive live) {
		if (live == null) {
			return null;
		}
		AbsVideo v = new AbsVideo();
		v.instance = live;
		// The live TV id becomes the vid as text; the other fields not set here stay null or 0.
		v.vid = String.valueOf(live.getTvId());
		v.cid = LIVE_CID;
		v.title = live.getName();
		v.horBigPic = live.getIcoBigPic();
		return v;
	}

	public static AbsVideo createInstance(Album album) {
		if (album == null) {
			return null;
		}
		AbsVideo v = new AbsVideo();
		v.instance = album;
		v.cid = String.valueOf(album.getTv_category_id());
		v.subjectId = String.valueOf(album.getSid());
		v.cateCode = album.getCateCode();
		v.title = album.getTv_name();
		v.subjectTitle = album.getTv_name();
		// Both total counts come from the same set count, e.g. 40 gives "40" and 40.
		v.totalCount = String.valueOf(album.getTvSets());
		v.albumTotalCount = album.getTvSets();
		// The vertical big picture is preferred, and the horizontal one is used only when it is
		// null.
		v.albumPicPath = album.getVer_big_pic() != null ? album.getVer_big_pic() : album.getHor_big_pic();
		v.horBigPic = album.getHor_big_pic();
		v.mobileLimit = String.valueOf(album.getMobileLimit());
		v.ipLimit = album.getIpLimit();
		v.fee = String.valueOf(album.getFee());
		v.feeMonth = album.getIsFeeMonth();
		v.area = album.getTv_area();
		v.year = album.getTv_year();
		v.upTime = album.getUpdate_time();
		v.director = album.getDirector();
		v.mainActor = album.getMain_actor();
		v.contCats = album.getTv_cont_cats();
		v.desc = album.getTv_desc();
		return v;
	}

	public static AbsVideo createInstance(VideoDetailInfo info) {
		if (info == null) {
			return null;
		}
		AbsVideo v = new AbsVideo();
		v.instance = info;
		v.vid = String.valueOf(info.getVid());
		v.cid = info.getCid();
		// A sid of 0 or less leaves subjectId null, so canSubscribe is false. The Album and
		// AlbumVideo factories instead always store the text, where "0" also parses to 0.
		if (info.getSid() > 0) {
			v.subjectId = String.valueOf(info.getSid());
		}
		v.cateCode = info.getCateCode();
		v.title = info.getTv_name();
		v.horBigPic = info.getHor_big_pic();
		// This source's URL fills web_url, not html5Url, so getHtml5Url stays null for it.
		v.web_url = info.getTv_url();
		v.mTimeLength = info.getTime_length();
		v.mobileLimit = String.valueOf(info.getMobileLimit());
		v.fee = String.valueOf(info.getFee());
		v.score = info.getTv_score();
		v.mainActor = info.getMain_actor();
		v.contCats = info.getTv_cont_cats();
		v.desc = info.getTv_desc();
		return v;
	}

	public static AbsVideo createInstance(AlbumVideo video) {
		if (video == null) {
			return null;
		}
		AbsVideo v = new AbsVideo();
		v.instance = video;
		v.vid = String.valueOf(video.getVid());
		v.cid = String.valueOf(video.getCid());
		// The play list id stands in as the subject id, so a positive one makes the video
		// subscribable.
		v.subjectId = String.valueOf(video.getPlay_list_id());
		v.title = video.getTv_name();
		v.subjectTitle = video.getSubject_name();
		v.vcount = String.valueOf(video.getVideo_order());
		v.albumTotalCount = video.getTotalCount();
		v.albumPicPath = video.getAlbumPicUrl();
		v.horBigPic = video.getVideo_big_pic();
		v.html5Url = video.getUrl_html5();
		v.web_url = video.getTv_url();
		v.mTimeLength = video.getTime_length();
		v.mobileLimit = String.valueOf(video.getMobileLimit());
		return v;
	}

	private static int parseInt(String value) {
		if (value == null) {
			return 0;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * canShare and canSubscribe rely on this: " 123 " gives 123, and null or "abc" give 0.
	 */
	private static long parseLong(String value) {
		if (value == null) {
			return 0L;
		}
		try {
			return Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return 0L;
		}
	}

	private boolean isLive() {
		return instance instanceof VideoLive || LIVE_CID.equals(cid);
	}

	/**
	 * Anything but a live channel can be shared once it has a video or album id.
	 */
	public boolean canShare() {
		// With vid "0" and subjectId "5001" the result is true, and with cid "9002" it is false
		// whatever the ids are.
		return !isLive() && (parseLong(vid) > 0 || parseLong(subjectId) > 0);
	}

	/**
	 * Only albums (a positive subject id) can be subscribed; live channels cannot.
	 */
	public boolean canSubscribe() {
		// "0" and null both fail the test, since parseLong turns each into 0.
		return !isLive() && parseLong(subjectId) > 0;
	}

	/**
	 * The entity this video was built from.
	 */
	public Object getInstance() {
		return instance;
	}

	public String getVid() {
		return vid;
	}

	/**
	 * The number is stored as text, so getVid returns, for example, "123".
	 */
	public void setVid(long vid) {
		this.vid = String.valueOf(vid);
	}

	public String getCID() {
		return cid;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public String getCateCode() {
		return cateCode;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * The title of the episode last played when a play record set one, else the video's own.
	 */
	public String getTitle() {
		// A blank record title such as "  " falls back to the video's own title.
		return recordTitle != null && recordTitle.trim().length() > 0 ? recordTitle : title;
	}

	public void setRecordTitle(String recordTitle) {
		this.recordTitle = recordTitle;
	}

	public String getSubjectTitle() {
		return subjectTitle;
	}

	public void setSubjectTitle(String subjectTitle) {
		this.subjectTitle = subjectTitle;
	}

	public String getVcount() {
		return vcount;
	}

	public void setVcount(int vcount) {
		this.vcount = String.valueOf(vcount);
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = String.valueOf(totalCount);
		// Both forms are set here, so getTotalCount and getAlbumTotalCount agree after this call.
		this.albumTotalCount = totalCount;
	}

	public int getAlbumTotalCount() {
		return albumTotalCount;
	}

	public String getAlbumPicPath() {
		return albumPicPath;
	}

	public String getHorBigPic() {
		return horBigPic;
	}

	public String getHtml5Url() {
		return html5Url;
	}

	public void setWeb_url(String web_url) {
		this.web_url = web_url;
	}

	public String getmTimeLength() {
		return mTimeLength;
	}

	public void setmTimeLength(String mTimeLength) {
		this.mTimeLength = mTimeLength;
	}

	public String getMobileLimit() {
		return mobileLimit;
	}

	public void setMobileLimit(String mobileLimit) {
		this.mobileLimit = mobileLimit;
	}

	public int getIpLimit() {
		return ipLimit;
	}

	public void setIpLimited(boolean ipLimited) {
		this.ipLimited = ipLimited;
	}

	/**
	 * True for a free video, false for a paid one (fee "1").
	 */
	public boolean getFee() {
		// The value is trimmed before the compare, so " 1" also means paid; null, "0" and "2" all
		// count as free.
		return !"1".equals(fee == null ? null : fee.trim());
	}

	public void setFee(int fee) {
		// setFee(1) makes getFee return false.
		this.fee = String.valueOf(fee);
	}

	public int getfeeMonth() {
		return feeMonth;
	}

	public float getScore() {
		return score;
	}

	public void setBaseVideoScore(float score) {
		this.score = score;
	}

	public String getArea() {
		return area;
	}

	public String getYear() {
		return year;
	}

	public String getUpTime() {
		return upTime;
	}

	public String getDirector() {
		return director;
	}

	public String getMainActor() {
		return mainActor;
	}

	public void setMainActor(String mainActor) {
		this.mainActor = mainActor;
	}

	public String getContCats() {
		return contCats;
	}

	public void setContCats(String contCats) {
		this.contCats = contCats;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
