package com.sohu.app.play;

import com.sohu.common.play.PlayerType;

import java.util.EnumMap;

/**
 * Which url type each definition plays and which player plays it. Only
 * M3U_SOHUPLAYER_MPEG4_SYSPLAYER uses the native player (for M3U and its own local files), and
 * only while it is available; everything else plays in the system player.
 */
public enum PlayerSelector {
	M3U_MP4_SYSPLAYER,
	M3U_SOHUPLAYER_MPEG4_SYSPLAYER,
	MP4_SYSPLAYER;

	public EnumMap<DefinitionType, UrlType> getUrlTypeMap(EnumMap<UrlType, String> urlTypeUrlMap) {
		switch (this) {
		case M3U_MP4_SYSPLAYER:
			return UrlTypeSelector.getUrlTypeMapFor_M3U_MP4_SYSPLAYER(urlTypeUrlMap);
		case MP4_SYSPLAYER:
			return UrlTypeSelector.getUrlTypeMapFor_MP4_SYSPLAYER(urlTypeUrlMap);
		default:
			return UrlTypeSelector.getUrlTypeMapFor_M3U_SOHUPLAYER_MPEG4_SYSPLAYER(urlTypeUrlMap);
		}
	}

	public PlayerType getPlayerType(UrlType urlType) {
		if (this == M3U_SOHUPLAYER_MPEG4_SYSPLAYER && PlayerUtil.isSohuPlayerAvailable()) {
			UrlType.StreamType streamType = urlType.getStreamType();
			if (streamType == UrlType.StreamType.M3U || streamType == UrlType.StreamType.SOHUPLAYER_SUPPORT) {
				return PlayerType.SOHU_PLAYER;
			}
		}
		return PlayerType.SYS_PLAYER;
	}
}
