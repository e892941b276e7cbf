/*
 * Takes a one-time snapshot of a PlayData and the player at construction. It fills public fields
 * with codes and strings, and replaces missing text with "0" or "". toVideoPlayLogItem copies
 * these fields into a new log item on each call, and VideoPlayFlow uses it for every play event.
 * Changes to the player after construction are not reflected in the fields.
 */
package com.sohu.app.flows;

import android.text.TextUtils;

import com.sohu.app.logsystem.bean.VideoPlayLogItem;
import com.sohu.app.play.DefinitionType;
import com.sohu.app.play.PlayData;
import com.sohu.app.play.SohuVideoPlayer;
import com.sohu.app.play.UrlType;
import com.sohu.app.play.UrlType.StreamType;
import com.sohu.common.play.PlayerType;

public class VideoPlayParam {

	private PlayData mNewPlayData;

	private SohuVideoPlayer mSohuVideoPlayer;

	public String videoType;
	public String duration;
	public String extraInfo;
	public String cateId;
	public String company;
	public String albumId;
	public String language;
	public String area;
	public String catecode;
	public int screenType;
	public int definition;
	public int playerType;
	public int livePlayType;
	public String channelId;
	public int vid;
	public int watchType;
	public String vType;

	public VideoPlayParam(final PlayData newPlayData,
			final SohuVideoPlayer sohuVideoPlayer, boolean isFullScreen) {
		super();
		// Both references must be set before the conversion helpers below, which read them.
		mNewPlayData = newPlayData;
		mSohuVideoPlayer = sohuVideoPlayer;
		videoType = toVideoType();
		duration = mNewPlayData.getDuration();
		if (TextUtils.isEmpty(duration)) {
			duration = "0";
		}
		extraInfo = "";
		cateId = String.valueOf(mNewPlayData.getCid());
		company = "";
		albumId = String.valueOf(mNewPlayData.getSid());
		language = "";
		area = mNewPlayData.getAreaId();
		catecode = mNewPlayData.getCateCode();
		if (TextUtils.isEmpty(catecode)) {
			catecode = "";
		}
		screenType = isFullScreen ? 0 : 1;
		definition = toDefinition();
		playerType = toPlayerType();
		livePlayType = toLivePlayType();
		channelId = mNewPlayData.getChanelId();
		// getVid calls equals on the channel id, so it has to be non-null first.
		if (TextUtils.isEmpty(channelId)) {
			channelId = "";
		}
		vid = getVid(mNewPlayData, channelId);
		watchType = toWatchType();
		vType = videoStreamType(mSohuVideoPlayer);
	}

	/**
	 * A single-live stream in one of the three listed channels uses its live channel id, which
	 * Integer.valueOf must be able to parse as a number. If that id is blank, or in every other
	 * case, the data's vid cast to int is used.
	 */
	private int getVid(PlayData data, String chanelId) {
		boolean needLivePlayId = (chanelId.equals("1000010001")
				|| chanelId.equals("1000120001") || chanelId
				.equals("1000010003"));
		// single live streams in these channels use the live channel id
		boolean isLivePlayId = needLivePlayId && data.isSingleLive();
		if (isLivePlayId) {
			String lChanelId = data.getLiveChannelId();
			if (lChanelId != null && !"".equals(lChanelId.trim())) {
				return Integer.valueOf(data.getLiveChannelId());
			} else {
				return (int) data.getVid();
			}
		} else {
			return (int) data.getVid();
		}
	}

	/**
	 * 0: fluency, 1: high, 21: super, 31: original.
	 * 
	 * @return the definition code
	 */
	private int toDefinition() {
		// An unlisted or null type gives 0, the same as fluency.
		int res = 0;
		DefinitionType defType = mSohuVideoPlayer.getCurrentDefinitionType();
		if (defType == DefinitionType.FLUENCY) {
			res = 0;
		} else if (defType == DefinitionType.HIGH) {
			res = 1;
		} else if (defType == DefinitionType.SUPER) {
			res = 21;
		} else if (defType == DefinitionType.ORIGINAL) {
			res = 31;
		}
		return res;
	}

	/**
	 * 0: on demand, 1: live, 2: single live.
	 * 
	 * @return the live play type
	 */
	private int toLivePlayType() {
		if (mNewPlayData.isLive()) {
			if (mNewPlayData.isSingleLive()) {
				return 2;
			}
			return 1;
		} else {
			return 0;
		}
	}

	private int toPlayerType() {
		PlayerType playerType = mSohuVideoPlayer.getCurrentPlayerType();
		// SYS_PLAYER maps to 0, SOHU_PLAYER to 1, and any other value, null included, to 2.
		return playerType == PlayerType.SYS_PLAYER ? 0
				: (playerType == PlayerType.SOHU_PLAYER ? 1 : 2);
	}

	private String toVideoType() {
		String c = String.valueOf(mNewPlayData.getCid());
		boolean flag = c == null || "".equals(c.trim());
		// Category ids 9, 13 and 25 give "vms", 9001 gives "my", and anything else or blank gives
		// "vrs". For example, cid 13 gives "vms".
		return flag ? "vrs" : ("9".equals(c.trim()) || "13".equals(c.trim()) || "25"
				.equals(c.trim())) ? "vms"
				: ("9001".equals(c.trim()) ? "my" : "vrs");
	}

	/**
	 * 1: no downloaded copy, 2: a downloaded copy exists.
	 * 
	 * @return the watch type
	 */
	private int toWatchType() {
		String url = mNewPlayData.getUrl(UrlType.URL_FLUENCY_MPEG4_SINGLE_DOWNLOADED);
		// A null or whitespace-only downloaded URL counts as absent.
		return !(url == null || "".equals(url.trim())) ? 2 : 1;
	}

	private String videoStreamType(SohuVideoPlayer sohuVideoPlayer) {
		String streamType = "";
		// The result is "" when there is no play URL or the stream type is neither M3U nor MPEG4.
		if (!TextUtils.isEmpty(sohuVideoPlayer.getPlayUrl())) {
			UrlType urlType = sohuVideoPlayer.getCurrentUrlType();
			StreamType streamType2 = urlType.getStreamType();
			if (streamType2 == StreamType.M3U) {
				streamType = "m3u8";
			} else if (streamType2 == StreamType.MPEG4) {
				streamType = "mp4";
			}
		}
		return streamType;
	}

	public VideoPlayLogItem toVideoPlayLogItem() {
		// Each call returns a new item, so VideoPlayFlow can set its message and times without
		// touching this object.
		VideoPlayLogItem log = new VideoPlayLogItem();
		log.setVideoId(String.valueOf(vid));
		log.setVideoType(videoType);
		log.setVideoDuration(duration);
		log.setExtraInfo(extraInfo);
		log.setCategoryId(cateId);
		log.setProductionCompany(company);
		log.setAlbumId(albumId);
		log.setLanguage(language);
		log.setArea(area);
		log.setGlobleCategoryCode(catecode);
		log.setScreenType(screenType);
		log.setVideoDefinition(definition);
		log.setPlayerType(playerType);
		log.setLivePlayType(livePlayType);
		log.setChannelId(channelId);
		log.setWatchType(watchType);
		log.setVtype(vType);
		return log;
	}
}
