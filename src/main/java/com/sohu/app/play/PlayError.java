package com.sohu.app.play;

/**
 * Why playback could not go on, as reported by IPlayListener.onError.
 */
public enum PlayError {
	/** the video or album information could not be loaded */
	ERROR_GET_INFO_FAIL,
	/** no definition of the video can be played here */
	ERROR_NO_SUPPORT_VIDEO,
	PLAY_LOCAL_FILE_ERROR,
	SOHU_VIDEO_NETWORK_ERROR,
	SOHU_VIDEO_EMPTY_M3U8_ERROR,
	SOHU_VIDEO_PREPARE_ERROR,
	PLAYER_ERROR
}
