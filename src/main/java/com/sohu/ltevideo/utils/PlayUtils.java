/*
 * Converts between play-history shapes: PlayRecord lists become PlayHistory lists with numeric
 * fields turned into strings, and a single PlayHistory plus a passport becomes a PlayData. In
 * toPlayData each numeric string is parsed field by field, and every parse failure is caught, so a
 * bad field keeps PlayData's default and the remaining fields are still copied. toPlayHistoryList
 * drops null records and picks one picture path from several candidates.
 */
package com.sohu.ltevideo.utils;

import com.sohu.app.entity.PlayHistory;
import com.sohu.app.entity.PlayRecord;
import com.sohu.app.play.PlayData;
import com.sohu.app.play.UrlType;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播功能工具类
 * 
 * 
 */
public final class PlayUtils {

	/**
	 * PlayHistory转换成PlayData
	 * 
	 * @param history
	 *            PlayHistory
	 * @param passport
	 * @return PlayData
	 */
	public static PlayData toPlayData(PlayHistory history, String passport) {
		// 视频种类
		int cid = 0;
		// A null or non-numeric category id leaves cid at 0, and any exception from the parse is
		// swallowed.
		try {
			if (history.getCategoryId() != null) {
				cid = Integer.parseInt(history.getCategoryId());
			}
		} catch (Exception e) {
		}

		PlayData data = new PlayData();
		data.setCid(cid);

		// vid
		try {
			if (history.getPlayId() != null) {
				data.setVid(Long.parseLong(history.getPlayId()));
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		// passport
		boolean is_passport_valid = (passport == null || "".equals(passport
				.trim())) ? false : true;
		// A null, empty or whitespace-only passport is not set, leaving PlayData's own default.
		if (is_passport_valid) {
			data.setPassport(passport);
		}

		// 上次播放时间
		try {
			if (history.getPlayedTime() != null) {
				data.setStartTime(Integer.parseInt(history.getPlayedTime()));
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		// 收费标记,1标示收费,如果是收费就给值，非收费不给值
		if (history.getTvIsFee() == 1) {
			// Only a fee flag of exactly 1 sets fee; any other value leaves the field untouched
			// rather than writing false.
			data.setFee(true);
		}

		// 标题
		data.setVideoTitle(history.getTitle());

		// 专辑id
		try {
			// Long.parseLong(null) throws NumberFormatException as well, so a missing subject id
			// is handled by this catch without a separate null check.
			data.setSid(Long.parseLong(history.getSubjectId()));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		data.setPicPath(history.getPicPath());

		// 下载地址
		boolean is_localurl_valid = (history.getLocalUrl() == null || ""
				.equals(history.getLocalUrl().trim())) ? false : true;
		if (is_localurl_valid) {
			// Only a non-blank local url is stored, under the downloaded single MPEG4 fluency url
			// type.
			data.putUrl(UrlType.URL_FLUENCY_MPEG4_SINGLE_DOWNLOADED,
					history.getLocalUrl());
		}

		// 播放列表索引
		try {
			data.setPlayOrder(Integer.parseInt(history.getPlayOrder()));
		} catch (NumberFormatException e) {
		}

		try {
			data.setCid(Integer.parseInt(history.getCategoryId()));
		} catch (NumberFormatException e) {
		}

		// cid为7或8时orderType设为1,其余为0
		int dataCid = data.getCid();
		// Example: category id "7" or "8" gives orderType 1; "2" gives 0; an unparsable id leaves
		// cid at 0 and so also gives 0.
		data.setOrderType(7 == dataCid || 8 == dataCid ? 1 : 0);
		return data;
	}

	/**
	 * 将List<PlayRecord>对象转化为List<PlayHistory>
	 * 
	 */
	public static List<PlayHistory> toPlayHistoryList(List<PlayRecord> historys) {

		List<PlayHistory> list = new ArrayList<PlayHistory>();
		// historys must not be null; null entries are skipped, so the result can be shorter than
		// the input.
		for (PlayRecord history : historys) {

			PlayHistory juhistory = null;
			if (history != null) {
				juhistory = new PlayHistory();
				juhistory.setTitle(history.getTitle());
				juhistory.setPlayId(String.valueOf(history.getVid()));
				
	            juhistory.setNextPlayId(history.getNextVid());
				juhistory.setSubjectId(String.valueOf(history.getSid()));
				juhistory.setCategoryId(String.valueOf(history.getCid()));
				juhistory.setClientType(String.valueOf(history.getClient()));
				juhistory.setPlayedTime(String.valueOf(history.getT()));
				juhistory.setTvLength(history.getTvLength());
				juhistory.setStatus(history.getStatus());
				// Picture fallback takes the first non-blank value of big picture, horizontal
				// small picture, small picture, then plain picture; if all are blank, picPath
				// stays unset.
				if (history.getTvBigPic() != null
						&& history.getTvBigPic().trim().length() > 0) {
					juhistory.setPicPath(history.getTvBigPic());
				} else if (history.getTvHorSmallPic() != null
						&& history.getTvHorSmallPic().trim().length() > 0) {
					juhistory.setPicPath(history.getTvHorSmallPic());
				} else if (history.getTvSmallPic() != null
						&& history.getTvSmallPic().trim().length() > 0) {

					juhistory.setPicPath(history.getTvSmallPic());
				} else if (history.getPic() != null
						&& history.getPic().trim().length() > 0) {

					juhistory.setPicPath(history.getPic());
				}

				// playOrder is filled from the record's channel value.
				juhistory.setPlayOrder(history.getChannel());
				if (history.getTvIsFee() != null && history.getTvIsFee().trim().length() > 0) {

					// A blank fee string leaves tvIsFee unset, but a non-numeric one throws
					// NumberFormatException out of the method because nothing here catches it, so
					// no list is returned.
					juhistory.setTvIsFee(Integer.parseInt(history.getTvIsFee()));
				}
				if (history.getViewTime() != null && history.getViewTime().trim().length() > 0) {

					juhistory.setLastWatchTime(history.getViewTime());
				}

			}
			if (juhistory != null) {
				list.add(juhistory);
			}
		}

		return list;
	}

}
