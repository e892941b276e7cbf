/*
 * Receives each SohuVideoPlayer event, does MobilePlayer's share of it first (loading popup, play
 * history, preview limit, episode list, play logs) and then hands the event to the screen's
 * IPlayListener when one is set. Play-log calls go to the VideoPlayFlow singleton only when
 * playParam yields a param, so events before the url type is chosen log nothing. All state lives
 * in the MobilePlayer it was built with.
 */
package com.sohu.app.mobile.play;

import com.sohu.app.flows.VideoPlayFlow;
import com.sohu.app.flows.VideoPlayParam;
import com.sohu.app.play.IPlayListener;
import com.sohu.app.play.PlayData;
import com.sohu.app.play.PlayError;
import com.sohu.app.play.SohuVideoPlayer;
import com.sohu.common.play.IMediaPlayer;
import com.sohu.common.play.PlayerType;
import com.sohu.common.play.SohuVideoView;

/**
 * The SohuVideoPlayer's listener inside MobilePlayer: it runs the player's own part of an event
 * (loading popup, toasts, preview limit, play history, full-screen related video, play logs) and
 * passes every event on to the screen's listener.
 */
final class MobilePlayListener implements IPlayListener {

	private final MobilePlayer player;

	MobilePlayListener(MobilePlayer player) {
		this.player = player;
	}

	/**
	 * Read on every call rather than kept, because setIPlayListener may replace or clear the
	 * listener at any time after the player exists.
	 */
	private IPlayListener screen() {
		return player.mIPlayListener;
	}

	/**
	 * The play logs' view of the video that player plays; null until the player has chosen the
	 * video's address (its advert may play before), and nothing is logged then.
	 */
	static VideoPlayParam playParam(MobilePlayer player) {
		// The last argument marks full screen, so logs made in the small window and full screen
		// differ only by that flag.
		return player.mSohuVideoPlayer.getCurrentUrlType() == null ? null
				: new VideoPlayParam(player.mPlayData, player.mSohuVideoPlayer, !player.isSmallPlay);
	}

	@Override
	public void onCreateSohuVideoPlayer(SohuVideoPlayer sohuVideoPlayer) {
		if (screen() != null) {
			screen().onCreateSohuVideoPlayer(sohuVideoPlayer);
		}
	}

	@Override
	public void onPlayVid(long vid, long sid, String videoTitle) {
		VideoPlayParam param = playParam(player);
		if (param != null) {
			VideoPlayFlow.getInstance().onStart(param, false);
		}
		if (screen() != null) {
			screen().onPlayVid(vid, sid, videoTitle);
		}
	}

	@Override
	public void onPrepareToPlay(long vid, long sid, String videoTitle) {
		if (screen() != null) {
			screen().onPrepareToPlay(vid, sid, videoTitle);
		}
	}

	@Override
	public void on3GAlert() {
		if (screen() != null) {
			screen().on3GAlert();
		}
	}

	@Override
	public void onStartedPlay() {
		// loadSeries only asks the controller for a list when its play data belongs to another
		// album than mSeriesSid, so a second start in the same album loads nothing.
		player.loadSeries();
		VideoPlayParam param = playParam(player);
		if (param != null) {
			// The view is counted before the load is logged.
			VideoPlayFlow.getInstance().onLogVV(param, 0);
			VideoPlayFlow.getInstance().onLoad(param);
		}
		if (screen() != null) {
			screen().onStartedPlay();
		}
	}

	@Override
	public void onStartLoading() {
		player.showVideoLoading();
		if (screen() != null) {
			screen().onStartLoading();
		}
	}

	@Override
	public void onEndLoading() {
		player.dismissVideoLoading();
		if (screen() != null) {
			screen().onEndLoading();
		}
	}

	@Override
	public void onBuffering(IMediaPlayer mp, int percent) {
		player.showVideoLoading();
		VideoPlayParam param = playParam(player);
		if (param != null) {
			// Paired with onStart in onBufferingOK, a stall is logged as a pause followed by a
			// resume.
			VideoPlayFlow.getInstance().onPause(param, false, 0);
		}
		if (screen() != null) {
			screen().onBuffering(mp, percent);
		}
	}

	@Override
	public void onBufferingOK(IMediaPlayer mp) {
		player.dismissVideoLoading();
		VideoPlayParam param = playParam(player);
		if (param != null) {
			VideoPlayFlow.getInstance().onStart(param, true);
		}
		if (screen() != null) {
			screen().onBufferingOK(mp);
		}
	}

	@Override
	public void onPrepared(IMediaPlayer mp, boolean isBufferFlag) {
		player.dismissVideoLoading();
		// Only full screen has the controller popup to size; in the small window nothing is
		// resized.
		if (!player.isSmallPlay && player.mMediaController != null) {
			player.setPlayerControlPopHeight();
		}
		if (screen() != null) {
			screen().onPrepared(mp, isBufferFlag);
		}
	}

	@Override
	public void onPreparedVideoInfo(PlayData playData) {
		// Clears the previous video's preview limit to -1, which also stops a pending
		// MSG_CHECK_PREVIEW, before the fee-key result of the new video arrives.
		player.setNoFeePlayDuration(-1);
		if (screen() != null) {
			screen().onPreparedVideoInfo(playData);
		}
	}

	@Override
	public void onError(PlayError error) {
		player.dismissVideoLoading();
		if (screen() != null) {
			screen().onError(error);
		}
	}

	@Override
	public void onCompletion(boolean isContinue) {
		player.dismissVideoLoading();
		VideoPlayParam param = playParam(player);
		if (param != null) {
			VideoPlayFlow.getInstance().onStop(param, false, VideoPlayFlow.PLAY_ERROR_OTHER);
		}
		// Live play data also hands the end to the player's own live handling before the screen
		// hears it.
		if (player.mPlayData != null && player.mPlayData.isLive()) {
			player.onLiveCompletion();
		}
		if (screen() != null) {
			screen().onCompletion(isContinue);
		}
	}

	/**
	 * Full screen, the controller goes on with its related video; in the small window the screen
	 * does.
	 */
	@Override
	public void onContinueWithRelative() {
		// In full screen with a controller the screen never hears this event.
		if (!player.isSmallPlay && player.mMediaController != null) {
			player.mMediaController.onContinueWithRelative();
		} else if (screen() != null) {
			screen().onContinueWithRelative();
		}
	}

	@Override
	public void onMobileLimit(String videoTitle, String html5Url) {
		if (screen() != null) {
			screen().onMobileLimit(videoTitle, html5Url);
		}
	}

	@Override
	public void onIplimit() {
		player.onVideoIplimit();
		if (screen() != null) {
			screen().onIplimit();
		}
	}

	@Override
	public void onReportCatonInfo(String info) {
		// Position in ms becomes whole seconds: 95400 ms gives "95". Unlike other logs this one is
		// not gated by playParam.
		VideoPlayFlow.getInstance().onCatonReported(info,
				String.valueOf(player.mSohuVideoPlayer.getCurrentPosition() / 1000));
		if (screen() != null) {
			screen().onReportCatonInfo(info);
		}
	}

	@Override
	public void onSurfaceCreated() {
		if (screen() != null) {
			screen().onSurfaceCreated();
		}
	}

	@Override
	public void hasJumpHead() {
		player.onJumpHead();
		if (screen() != null) {
			screen().hasJumpHead();
		}
	}

	@Override
	public void onStartLoadUrl() {
		if (screen() != null) {
			screen().onStartLoadUrl();
		}
	}

	/**
	 * Called before the play data moves to the next video, so the one left is stored in the play
	 * history at the position reached.
	 */
	@Override
	public void onChangeVideo(PlayData playData, boolean isAuto) {
		// Saved before forwarding so the history holds the old video's position;
		// saveCurrentPlayHistory skips this while an advert plays.
		player.saveCurrentPlayHistory();
		if (screen() != null) {
			screen().onChangeVideo(playData, isAuto);
		}
	}

	@Override
	public void onSeekComplete(IMediaPlayer mp) {
		if (screen() != null) {
			screen().onSeekComplete(mp);
		}
	}

	@Override
	public void onResultGetFeeKey(boolean success, PlayerType playerType) {
		// A failed fee key on SYS_PLAYER for a paid video sets the limit to its free minutes in
		// ms, such as 6 minutes giving 360000; any other result sets -1.
		player.onFeeKeyResult(success, playerType);
		if (screen() != null) {
			screen().onResultGetFeeKey(success, playerType);
		}
	}

	@Override
	public void onAfterReInitSohuVideoView(SohuVideoView sohuVideoView) {
		// Later calls such as applyPlayController and resetScreenMeasure then work on the rebuilt
		// view.
		player.mNewSohuVideoView = sohuVideoView;
		if (screen() != null) {
			screen().onAfterReInitSohuVideoView(sohuVideoView);
		}
	}

	@Override
	public void onPrepareChangRecommendVideo() {
		if (screen() != null) {
			screen().onPrepareChangRecommendVideo();
		}
	}
}
