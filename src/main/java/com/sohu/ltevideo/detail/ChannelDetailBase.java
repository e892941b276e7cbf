/*
 * Decides, from the cid and counts of the wrapped AbsVideo, which detail subclass to build, which
 * tabs to show and which page type number to report. create picks a subclass by comparing the cid
 * string. Each subclass passes the video to the single constructor, which keeps it in a private
 * field. canShare, canSubscribe, buildTabs and getPageType all read that field and treat a null
 * video or an empty cid as the negative case. The base answers seekable and preloadable true and
 * live false, and does nothing in fillPlayData; subclasses override these to change playback
 * behaviour.
 */
package com.sohu.ltevideo.detail;

import android.text.TextUtils;

import com.sohu.app.mobile.detail.AbsVideo;
import com.sohu.app.mobile.detail.MobileChannelDetail;
import com.sohu.app.play.PlayData;
import com.sohu.common.util.FormatUtil;
import com.sohu.ltevideo.R;

import java.util.ArrayList;

/**
 * 频道详细信息的基类.
 */
public abstract class ChannelDetailBase extends MobileChannelDetail {

	public static void prepare() {
	}

	/**
	 * 构造方法.
	 * 
	 * @param video
	 *            VideoData
	 */
	public ChannelDetailBase(AbsVideo video) {
		// The only place the private video is set; a null video makes every query below return its
		// negative or default answer.
		this.video = video;
	}

	/**
	 * 构造实例.
	 * 
	 * @param cid
	 *            -
	 * @param video
	 *            -
	 * @return
	 */
	public static ChannelDetailBase create(String cid, AbsVideo video) {
		// Compares the cid as a string, so "07" or " 7" go to the default branch, and so does a
		// null cid, since "x".equals(null) is false. For example, create("36", v) returns a
		// VideoChannelDetail.
		ChannelDetailBase base = null;
		if ("1".equals(cid)) {
			base = new AlbumChannelDetail(video);
		} else if ("2".equals(cid)) {
			base = new VideoRelatedTab(video);
		} else if ("16".equals(cid)) {
			base = new VideoRelatedTab(video);
		} else if ("7".equals(cid) ||
		        "36".equals(cid) ||
		        "24".equals(cid)) {
			base = new VideoChannelDetail(video);
		} else if ("8".equals(cid)) {
			base = new VideoChannelDetail(video);
		} else if ("9002".equals(cid)) {
			base = new LiveChannelDetail(video);
		} else if ("1300".equals(cid)) {
			base = new VideoInfoTab(video);
		} else if ("9001".equals(cid)) {
			base = new NoMoreVideoTab(video);
		} else {
			base = new DefaultChannelDetail(video); // 兜底
		}
		return base;
	}

	private AbsVideo video = null;

	/**
	 * 是否可以分享
	 * 
	 * @return 是否
	 */
	public boolean canShare() {
		return video == null ? false : video.canShare();
	}

	/**
	 * 是否是seekable的.
	 * 
	 * @return 是否
	 */
	public boolean isSeekable() {
		return true;
	}

	/**
	 * 判断cid是不是合法的.
	 * 
	 * @return cid是否大于0
	 */
	private boolean hasValidCid() {
		// A null video, or a non-numeric, zero or negative cid, is invalid.
		boolean isValid = false;
		if (video != null && !TextUtils.isEmpty(video.getCID())) {
			int cid = 0;
			try {
				cid = Integer.parseInt(video.getCID());
			} catch (Exception e) {
				// PASS
			}
			if (cid > 0) {
				isValid = true;
			}
		}
		return isValid;
	}

	/**
	 * 判断某个数字是不是大于1.
	 * 
	 * @param number
	 *            number
	 * @return 是否大于1
	 */
	private static boolean isGreaterThanOne(String number) {
		boolean isGreater = false;
		if (!TextUtils.isEmpty(number)) {
			int count = 0;
			try {
				// Text that does not parse leaves count at 0, so "abc", "0" and "1" all give
				// false, while "2" gives true.
				count = Integer.parseInt(number);
			} catch (Exception e) {
				// PASS
			}
			if (count > 1) {
				isGreater = true;
			}
		}
		return isGreater;
	}

	/***
	 * 填充播放数据
	 * 
	 * @param data
	 *            -
	 * @param video
	 *            -
	 */
	public void fillPlayData(PlayData data, AbsVideo video) {
	}

	/**
	 * @return -
	 */
	public final boolean canSubscribe() {
		return video != null && video.canSubscribe();
	}

	/**
	 * 判断是不是确定可以显示series的.
	 * 
	 * @return canShowSeries
	 */
	private boolean canShowSeries() {
		if (hasValidCid()) {
			// video is known to be non-null here because hasValidCid returned true. Either count
			// above 1 is enough; for example, totalCount "1" with vcount "5" shows the series tab.
			boolean canShow = isGreaterThanOne(video.getTotalCount()) || isGreaterThanOne(video.getVcount());
			return canShow;
		} else {
			return false;
		}
	}

	public boolean isPreloadable() {
		return true;
	}

	/**
	 * cid有效且不属于9、13、1300、25时返回true.
	 */
	private boolean isSpecialChannel() {
		if (video == null || TextUtils.isEmpty(video.getCID()) || "0".equals(video.getCID())) {
			return false;
		}
		boolean isSpecialCid = false;
		String curId = video.getCID();
		// "0" and empty cids were already rejected above. For example, "9" gives false and "7"
		// gives true.
		int cid = FormatUtil.parseIntSafe(curId);

		if ( cid == 9
			|| cid == 13
			|| cid == 1300
			|| cid == 25
			) {
			isSpecialCid = true;
		}
		return (!isSpecialCid && (!"13".equals(curId)));
	}

	/**
	 * 生成Tab的数组.
	 * 
	 * @return
	 */
	public final ArrayList<IntPair> buildTabs() {
		// Tabs are added in a fixed order: series, info, talk, then relative, which is always
		// present and last. Each IntPair holds a tab id and a string resource. For example, cid
		// "2" with totalCount "10" on a shareable video gives (2,series), (1,info), (6,talk),
		// (3,relative).
		ArrayList<IntPair> tabs = new ArrayList<IntPair>();
		boolean showSeries = canShowSeries();
		if (showSeries) {
			int title = R.string.detail_tab_subject;
			if (video != null && !TextUtils.isEmpty(video.getCID())) {
				String cid = video.getCID();
				if ("2".equals(cid) || "1".equals(cid) || "16".equals(cid)) {
					title = R.string.detail_tab_series;
				}
			}
			tabs.add(new IntPair(2, title));
		}
		if (isSpecialChannel()) {
			tabs.add(new IntPair(1, R.string.detail_tab_info));
		}
		if (canShare()) {
			tabs.add(new IntPair(6, R.string.detail_tab_talk));
		}
		tabs.add(new IntPair(3, R.string.detail_tab_relative));
		return tabs;
	}

	/**
	 * 根据cid、subjectId和vcount返回页面类型.
	 * 
	 * @return
	 */
	public int getPageType() {
		// Starts at 3, which is returned as-is when there is no video or cid. For example, cid "7"
		// with subjectId "123" gives 2, cid "7" with no subjectId gives 1 through
		// isSpecialChannel, and cid "5" with subjectId "10" but vcount "0" gives 3.
		int innerType = 3;
		int vcount = 0;
		if (video == null || TextUtils.isEmpty(video.getCID())) {
			return innerType;
		}
		String cid = video.getCID();
		String videoType = video.getSubjectId();

		// subjectId的数值
		long longType = -1;
		if (videoType != null) {
			try {
				longType = Long.parseLong(videoType);
			} catch (Exception e) {
			    // A subjectId that does not parse counts the same as a missing one, since only
			    // values above 0 select type 2.
			    longType = -1;
			}
		}

		if ("2".equals(cid) || "7".equals(cid) || "16".equals(cid) || "8".equals(cid)) {
			if (longType > 0) {
				innerType = 2;
			} else {
				if (isSpecialChannel()) {
					innerType = 1;
				} else {
					innerType = 3;
				}
			}
		} else if ("1".equals(cid)) {
			innerType = 1;
		} else {
			try {
				if (video.getVcount() != null) {
					vcount = Integer.parseInt(video.getVcount());
				}
			} catch (Exception e) {
				vcount = 0;
			}
			if (longType > 0 && vcount > 0) {
				innerType = 2;
			} else {
				innerType = 3;
			}
		}
		return innerType;
	}

	/**
	 * @return 是否是Live
	 */
	public boolean isLive() {
		return false;
	}
}
