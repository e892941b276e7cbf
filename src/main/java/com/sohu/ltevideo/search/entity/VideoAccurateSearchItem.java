/*
 * Search result entry for an exactly matched video, holding album metadata, fee and playback-limit
 * flags and a list of AppPlat sources, and answering the base item's display queries from them.
 * getHeaderTextContent builds labelled header lines from cid, title and people. showViewArea
 * decides which areas appear, using the first source and whether any source reports isSohuPlat.
 * isVip, isDianBo and isWebPlay turn the int flags into booleans.
 */
package com.sohu.ltevideo.search.entity;

import java.util.ArrayList;
import java.util.List;

public class VideoAccurateSearchItem extends AccurateSearchItem {

	/**
	 * Values compared against fee; isVip is true only for FEE_YES.
	 */
	public static final int FEE_NO = 0;
	public static final int FEE_YES = 1;

	/**
	 * Values of mobileLimit; isWebPlay is true only for MOBILE_LIMIT_YES.
	 */
	public static final int MOBILE_LIMIT_NO = 0;
	public static final int MOBILE_LIMIT_YES = 1;

	private long vid;
	private long sid;
	/**
	 * Playback sources, reached only through getAppPlats; every reader in this class treats null
	 * as no sources.
	 */
	private List<AppPlat> video_list;
	private String hor_big_pic;
	private String ver_big_pic;
	private String albumTitle;
	private int cid;
	private String director;
	private String main_actor;
	private String tv_desc;
	private String tv_source;
	private String tip;
	private int fee;
	private int fee_month;
	private int mobileLimit;
	private int ipLimit;
	private int newcid;

	@Override
	public String getPicURL() {
		// The vertical poster is the picture this item shows.
		return getVer_big_pic();
	}

	@Override
	public long getVid() {
		return vid;
	}

	public void setVid(long vid) {
		this.vid = vid;
	}

	@Override
	public long getSid() {
		return sid;
	}

	public void setSid(long sid) {
		this.sid = sid;
	}

	public String getAlbumTitle() {
		return albumTitle;
	}

	public void setAlbumTitle(String albumTitle) {
		this.albumTitle = albumTitle;
	}

	public String getDirector() {
		return director;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public String getTv_desc() {
		return tv_desc;
	}

	public void setTv_desc(String tv_desc) {
		this.tv_desc = tv_desc;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String getHor_big_pic() {
		return hor_big_pic;
	}

	public void setHor_big_pic(String hor_big_pic) {
		this.hor_big_pic = hor_big_pic;
	}

	public String getVer_big_pic() {
		return ver_big_pic;
	}

	public void setVer_big_pic(String ver_big_pic) {
		this.ver_big_pic = ver_big_pic;
	}

	@Override
	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public int getFee() {
		return fee;
	}

	public void setFee(int fee) {
		this.fee = fee;
	}

	public int getFee_month() {
		return fee_month;
	}

	public void setFee_month(int fee_month) {
		this.fee_month = fee_month;
	}

	public int getMobileLimit() {
		return mobileLimit;
	}

	public void setMobileLimit(int mobileLimit) {
		this.mobileLimit = mobileLimit;
	}

	public int getIpLimit() {
		return ipLimit;
	}

	public void setIpLimit(int ipLimit) {
		this.ipLimit = ipLimit;
	}

	private List<AppPlat> getVideo_list() {
		return video_list;
	}

	public void setVideo_list(List<AppPlat> video_list) {
		this.video_list = video_list;
	}

	public String getMain_actor() {
		return main_actor;
	}

	public String getTv_source() {
		return tv_source;
	}

	public void setMain_actor(String main_actor) {
		this.main_actor = main_actor;
	}

	public void setTv_source(String tv_source) {
		this.tv_source = tv_source;
	}

	public int getNewcid() {
		return newcid;
	}

	public void setNewcid(int newcid) {
		this.newcid = newcid;
	}

	@Override
	public String getHeaderTextContent(int position) {
		// Positions 1 to 5 map to the labelled title, the director or host line, the starring
		// line, the description and the tip; any other position falls back to the base class.
		// Position 3 yields null rather than a bare label when main_actor is null.
		if (position == 1) {
			return createShowTitle(getCid(), getAlbumTitle());
		} else if (position == 2) {
			return createDirector(getCid(), getDirector());
		} else if (position == 3) {
			return getMain_actor() == null ? null : "主演:" + getMain_actor();
		} else if (position == 4) {
			return getTv_desc();
		} else if (position == 5) {
			return getTip();
		}
		return super.getHeaderTextContent(position);
	}

	@Override
	public boolean showViewArea(int position) {
		// Multi-video mode depends only on the first source; a null or empty list, or a null first
		// element, leaves it false.
		List<AppPlat> platList = getAppPlats();
		boolean isMultiVideo = false;
		if (platList != null && platList.size() > 0) {
			AppPlat appPlat = platList.get(0);
			isMultiVideo = isMultiVideoAccurateSearch(appPlat);
		}
		// Position 2 is shown only when no source reports isSohuPlat, and position 4 always. Both
		// checks come before the multi-video ones, so they hold in every mode.
		if (position == 2) {
			return !isContainsSohuPlat();

		} else if (position == 4) {
			return true;
		} else if (isMultiVideo) {
			// In multi-video mode position 0 is always shown and position 3 only when the tip has
			// non-whitespace text; other positions, and every position outside that mode, go to
			// the base class.
			if (position == 0) {
				return true;
			} else if (position == 3) {
				String tip = getTip();
				return tip != null && !"".equals(tip.trim());
			}
		}

		return super.showViewArea(position);
	}

	private static final boolean canShowOtherPlat = true;

	@Override
	public List<AppPlat> getAppPlats() {
		// The flag is true, so the full video_list is returned unfiltered, null included.
		if (canShowOtherPlat) {
			return getVideo_list();
		} else {
			return getOnlySohuAppPlat();
		}

	}

	// 获取搜狐视频源
	private List<AppPlat> getOnlySohuAppPlat() {
		// 只要第一个搜狐视频源
		List<AppPlat> allList = getVideo_list();
		// Returns at most one element, the first source with isSohuPlat true, skipping null
		// entries; the result is never null and is empty when nothing matches or the list is null.
		List<AppPlat> sohuList = new ArrayList<AppPlat>();
		if (allList != null) {
			for (int index = 0; index < allList.size(); index++) {
				AppPlat appPlat = allList.get(index);
				if (appPlat == null) {
					continue;
				}
				if (appPlat.isSohuPlat()) {
					sohuList.add(appPlat);
					break;
				}
			}
		}
		return sohuList;
	}

	// 是否包含搜狐视频源
	private boolean isContainsSohuPlat() {
		// Scans the same list as showViewArea, so position 2 follows whatever getAppPlats returns.
		List<AppPlat> platList = getAppPlats();
		if (platList == null) {
			return false;
		}
		for (int index = 0; index < platList.size(); index++) {
			AppPlat appPlat = platList.get(index);
			if (appPlat == null) {
				continue;
			}
			if (appPlat.isSohuPlat()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isWebPlay() {
		int mobileValue = getMobileLimit();
		return mobileValue == MOBILE_LIMIT_YES;
	}

	@Override
	public boolean isDianBo() {
		int fee_monthValue = getFee_month();
		// Only a fee_month of exactly 1 gives true; the default 0 and any other value give false.
		return fee_monthValue == 1 ? true : false;
	}

	@Override
	public boolean isVip() {
		int feeValue = getFee();
		return feeValue == FEE_YES;
	}

	@Override
	public boolean isMultiVideoAccurateSearch(AppPlat appPlat) {
		// True for any non-null source, except that for cid 1 the source must also carry more than
		// one AppPlatVideo; e.g. cid 2 with an empty list gives true, cid 1 with one entry gives
		// false.
		boolean isInputAppropriate = (appPlat != null);
		if (isInputAppropriate && getCid() == 1) {
			List<AppPlatVideo> list = appPlat.getList();
			if (list != null && list.size() > 1) {

			} else {
				isInputAppropriate = false;
			}
		}
		return isInputAppropriate;
	}

	private boolean isGridMultiVideoAccurateSearch() {
		int cid = getCid();
		// Every cid other than 13 and 7 counts as grid, so rankWayForCommonVideos returns 0 for
		// them and 1 for those two.
		if (cid != 13 && cid != 7) {
			return true;
		}
		return false;
	}

	@Override
	public int rankWayForCommonVideos() {
		return isGridMultiVideoAccurateSearch() ? 0 : 1;
	}

	public String createDirector(int cid, String director) {

		// Null or blank input is returned unchanged, so no label appears without a name.
		if (director == null || "".equals(director.trim())) {
			return director;
		}

		String showDirector = null;

		// cid 7 gets the host prefix; every other cid gets the director prefix.
		switch (cid) {
		case 7:
			showDirector = "主持:" + director;
			break;

		default:
			showDirector = "导演:" + director;
			break;
		}

		return showDirector;
	}

	public String createShowTitle(int cid, String title) {

		// Null or blank titles are returned as is, without a bracketed label.
		if (title == null || "".equals(title.trim())) {
			return title;
		}

		String showTitle = null;

		// Unmatched cids keep this default label; e.g. cid 2 with title X gives "[电视剧]X", while
		// cid 5 gives "[其他]X".
		String vt_show = "其他";
		switch (cid) {
		case 1:
			vt_show = "电影";
			break;
		case 2:
			vt_show = "电视剧";
			break;
		case 7:
			vt_show = "综艺";
			break;
		case 9:
		case 13:
		case 25:
		case 1300:
			vt_show = "新闻";
			break;
		case 24:
			vt_show = "音乐";
			break;

		default:
			break;
		}

		showTitle = "[" + vt_show + "]" + title;

		return showTitle;
	}

}
