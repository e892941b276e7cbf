/*
 * Turns player callbacks into numbered messages on the supplied Handler, so the float window
 * handles playback events on that handler's thread. Most callbacks send an empty message. The
 * re-initialised SohuVideoView and the new SohuVideoPlayer travel in the message's obj, and an
 * error travels as a string resource id in arg1. onChangeVideo sets a pending flag, and a later
 * onPreparedVideoInfo consumes it to stamp one of fixed channel id strings onto the PlayData.
 * Callbacks with empty bodies drop the event.
 */
package com.sohu.ltevideo.floatwindow;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sohu.app.play.IPlayListener;
import com.sohu.app.play.PlayData;
import com.sohu.app.play.PlayError;
import com.sohu.app.play.SohuVideoPlayer;
import com.sohu.common.play.IMediaPlayer;
import com.sohu.common.play.PlayerType;
import com.sohu.common.play.SohuVideoView;
import com.sohu.ltevideo.R;

public final class FloatWindowPlayListener implements IPlayListener {
	private final Handler handler;
	/**
	 * Pending flags are set by onChangeVideo according to isHighVer and cleared only by
	 * onPreparedVideoInfo. If both are set, channel one is applied first, and channel two stays
	 * pending for a later call.
	 */
	private boolean pendingChannelOne = false, pendingChannelTwo = false;

	public FloatWindowPlayListener(Handler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void on3GAlert() {
		this.handler.sendEmptyMessage(22);
	}

	@Override
	public void onAfterReInitSohuVideoView(SohuVideoView sohuVideoView) {
		Message message = Message.obtain();
		message.obj = sohuVideoView;
		message.what = 6;
		this.handler.sendMessage(message);
	}

	@Override
	public void onBuffering(IMediaPlayer mp, int percent) {
		this.handler.sendEmptyMessage(18);
	}

	@Override
	public void onBufferingOK(IMediaPlayer mp) {
		this.handler.sendEmptyMessage(19);
	}

	@Override
	public void onChangeVideo(PlayData videoInfo, boolean isHighVer) {
		if (isHighVer) {
			pendingChannelOne = true;
		} else {
			pendingChannelTwo = true;
		}

	}

	@Override
	public void hasJumpHead() {

	}

	@Override
	public void onCompletion(boolean isRecPlay) {
		// Completion and onContinueWithRelative both send 7, so the handler cannot tell them
		// apart, and isRecPlay is dropped.
		this.handler.sendEmptyMessage(7);
	}

	@Override
	public void onContinueWithRelative() {
		this.handler.sendEmptyMessage(7);
	}

	@Override
	public void onCreateSohuVideoPlayer(SohuVideoPlayer videoPlayer) {
		Message message = Message.obtain();
		message.obj = videoPlayer;
		message.what = 20;
		this.handler.sendMessage(message);
	}

	@Override
	public void onEndLoading() {
		this.handler.sendEmptyMessage(5);
	}

	@Override
	public void onError(PlayError error) {
		// Any PlayError not matched below keeps this default. SOHU_VIDEO_PREPARE_ERROR is matched
		// explicitly but maps to the same string.
		int errorResId = R.string.error_try_again;
		if (error == PlayError.ERROR_GET_INFO_FAIL) {
			errorResId = R.string.getinfofail_try_again;
		} else if (error == PlayError.ERROR_NO_SUPPORT_VIDEO) {
			errorResId = R.string.no_support_only_high_definition;
		} else if (error == PlayError.PLAY_LOCAL_FILE_ERROR) {
			errorResId = R.string.file_read_fail;
		} else if (error == PlayError.SOHU_VIDEO_PREPARE_ERROR) {
			errorResId = R.string.error_try_again;
		} else if (error == PlayError.SOHU_VIDEO_NETWORK_ERROR) {
			errorResId = R.string.error_try_again_net;
		} else if (error == PlayError.SOHU_VIDEO_EMPTY_M3U8_ERROR) {
			errorResId = R.string.error_try_again_m3u8;
		}
		// The handler receives the resource id, not text, so it must resolve the string itself
		// under message what 8.
		Message msg = Message.obtain();
		msg.arg1 = errorResId;
		msg.what = 8;
		this.handler.sendMessage(msg);
	}

	@Override
	public void onIplimit() {

	}

	@Override
	public void onMobileLimit(String msg, String mobileorderurl) {

	}

	@Override
	public void onPlayVid(long aid, long vid, String site) {

	}

	@Override
	public void onPrepareChangRecommendVideo() {

	}

	@Override
	public void onPrepareToPlay(long aid, long vid, String site) {

	}

	@Override
	public void onPrepared(IMediaPlayer mp, boolean isPause) {
		Message message = Message.obtain();
		message.what = 25;
		this.handler.sendMessage(message);
	}

	@Override
	public void onPreparedVideoInfo(PlayData videoInfo) {
		// An empty channel id gets a fixed id, and the method returns at once. Any pending flags
		// are left set and are used by the next PlayData that already has a channel id.
		if (videoInfo != null && TextUtils.isEmpty(videoInfo.getChanelId())) {
			videoInfo.setChanelId("1000110003");
			return;
		}
		// This null check must come after the first branch, because that branch tests null itself.
		// Null PlayData then leaves the flags untouched.
		if (videoInfo == null) {
			return;
		}
		// Only one flag is consumed per call. For example, two onChangeVideo calls (true, then
		// false) need two onPreparedVideoInfo calls to clear both flags.
		if (pendingChannelOne) {
			pendingChannelOne = false;
			videoInfo.setChanelId("1000110001");
		} else if (pendingChannelTwo) {
			pendingChannelTwo = false;
			videoInfo.setChanelId("1000110002");
		}
	}

	@Override
	public void onReportCatonInfo(String catonInfo) {

	}

	@Override
	public void onResultGetFeeKey(boolean getFeeKeySucc,
			PlayerType playerType) {

	}

	@Override
	public void onSeekComplete(IMediaPlayer mp) {

	}

	@Override
	public void onStartedPlay() {

	}

	@Override
	public void onStartLoading() {
		this.handler.sendEmptyMessage(4);
	}

	@Override
	public void onStartLoadUrl() {

	}

	@Override
	public void onSurfaceCreated() {

	}

}
