package com.sohu.app.play;

import com.sohu.common.play.IMediaPlayer;
import com.sohu.common.play.PlayerType;
import com.sohu.common.play.SohuVideoView;

/**
 * Playback events of SohuVideoPlayer for the screen that shows it.
 */
public interface IPlayListener {

	void onCreateSohuVideoPlayer(SohuVideoPlayer player);

	/**
	 * The main video (not an advert) is prepared.
	 */
	void onPlayVid(long vid, long sid, String videoTitle);

	void onPrepareToPlay(long vid, long sid, String videoTitle);

	/**
	 * Playback reached a 2G/3G network and waits for the user's consent.
	 */
	void on3GAlert();

	void onStartedPlay();

	void onStartLoading();

	void onEndLoading();

	void onBuffering(IMediaPlayer mp, int percent);

	void onBufferingOK(IMediaPlayer mp);

	void onPrepared(IMediaPlayer mp, boolean isBufferFlag);

	void onPreparedVideoInfo(PlayData playData);

	void onError(PlayError error);

	/**
	 * true only when a downloaded preload album finished its last episode.
	 */
	void onCompletion(boolean isContinue);

	void onContinueWithRelative();

	void onMobileLimit(String videoTitle, String html5Url);

	void onIplimit();

	void onReportCatonInfo(String info);

	void onSurfaceCreated();

	/**
	 * The opening credits were skipped.
	 */
	void hasJumpHead();

	void onStartLoadUrl();

	void onChangeVideo(PlayData playData, boolean isAuto);

	void onSeekComplete(IMediaPlayer mp);

	/**
	 * Result of the fee key request for a paid video; false leaves the free preview limit in force.
	 */
	void onResultGetFeeKey(boolean success, PlayerType playerType);

	void onAfterReInitSohuVideoView(SohuVideoView sohuVideoView);

	void onPrepareChangRecommendVideo();
}
