/*
 * Plays a video split into several clips as one continuous timeline, using two MediaPlayer
 * objects: one plays the current clip while the other prepares the following clip in the
 * background. setDataSource stores the clip URLs and per-clip durations and loads the first clip
 * into currentPlayer. After that, prepare and then start begin playback, and start also preloads
 * the next clip and installs the completion listeners that lead to switchToNextClip. Callers see
 * global positions in milliseconds: the durations of earlier clips plus the position inside the
 * current clip. seekTo turns a global position back into a clip index and a local offset, and
 * reloads both players when the target is another clip.
 */
package com.sohu.ltevideo.download;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.io.IOException;

/** 多段视频播放器 */
public final class ClipsPlayer implements PlayerControl {
	PlaybackEndListener endListener;
	ErrorHandler errorHandler;
	PlayStateListener playStateListener;
	ClipsStateListener clipsStateListener;

	/** 播放地址 */
	String[] urls;
	/** 视频分段时长数组 */
	private long[] clipDurations;
	/** 当前播放分段索引 */
	int currentIndex = 0;
	/** 视频总段数 */
	int clipCount = 0;
	/**
	 * Set by pause so that the next start only resumes the current player. It does not load the
	 * following clip into nextPlayer and install completion listeners a second time.
	 */
	private boolean pausedByUser = false;
	/** 是否屏幕一直亮着 */
	boolean screenOn = true;
	/** 播放音频流类型 */
	int streamType = AudioManager.STREAM_MUSIC;
	/**
	 * This class keeps its own playback flag, and isPlaying returns it. Only start sets it; pause,
	 * release, seekTo and failures clear it. It is never read back from MediaPlayer.
	 */
	boolean playing = false;

	Context context;
	SurfaceHolder surface;

	/**
	 * currentPlayer plays the clip at currentIndex. nextPlayer is loaded with the clip at
	 * currentIndex + 1, and the two are swapped when a clip finishes.
	 */
	MediaPlayer currentPlayer = new MediaPlayer();
	MediaPlayer nextPlayer = new MediaPlayer();

	public ClipsPlayer() {
	}

	/**
	 * 计算前几段的总时长
	 * 
	 * @param clipIndex
	 *            当前段号
	 */
	private int getClipOffset(int clipIndex) {
		// Sums the durations of clips 0 to clipIndex - 1, capped at clipCount, so
		// getClipOffset(clipCount) is the total length. Example: durations {10000, 20000, 15000}
		// with clipIndex 2 give 30000. A null duration array or clipIndex 0 gives 0.
		int offset = 0;
		if (clipDurations != null && clipIndex > 0) {
			for (int i = 0; i < clipIndex && i < clipCount; i++) {
				offset += clipDurations[i];
			}
		}
		return offset;
	}

	/** 切换到已准备好的下一分段继续播放，并预加载其后的分段 */
	static void switchToNextClip(ClipsPlayer player) {
		// The finished player is released before the preloaded one starts, and the display is then
		// moved to the new current player. After the swap, nextPlayer holds the released player
		// until a new one is created below.
		try {
			player.currentPlayer.pause();
			player.currentPlayer.release();
			player.nextPlayer.start();
			player.nextPlayer.setDisplay(player.surface);
			player.nextPlayer.setScreenOnWhilePlaying(player.screenOn);
			MediaPlayer finishedPlayer = player.currentPlayer;
			player.currentPlayer = player.nextPlayer;
			player.nextPlayer = finishedPlayer;
			player.currentIndex++;
			// A new player is preloaded only when another clip follows the new current one. On the
			// last clip (currentIndex == clipCount - 1), nextPlayer keeps the released player.
			if (player.currentIndex < player.clipCount - 1) {
				player.nextPlayer = new MediaPlayer();
				player.nextPlayer.setDataSource(player.context,
						Uri.parse(player.urls[player.currentIndex + 1]));
				player.nextPlayer.setAudioStreamType(player.streamType);
				player.nextPlayer.prepareAsync();
				player.nextPlayer.setOnErrorListener(new PlayerErrorRelay(
						player));
			}
			// The completion listener is attached to the player that is now playing, so the end of
			// this clip is handled too.
			player.currentPlayer
					.setOnCompletionListener(new ChainedCompletionListenerAlt(
							player));
		} catch (Exception e) {
			// Any failure while switching clears the playing flag and calls the error handler, if
			// one is set.
			player.playing = false;
			if (player.errorHandler != null) {
				player.errorHandler.onError();
			}
			e.printStackTrace();
		}
	}

	/**
	 * prepareAsync returns at once, and MediaPlayer can be started only after it reports prepared
	 * through the OnPreparedListener set here.
	 */
	public void prepare() {
		if (currentPlayer != null) {
			currentPlayer.prepareAsync();
			currentPlayer.setOnPreparedListener(new PrepareRelayListener(this));
		}
	}

	/**
	 * 定位函数
	 * 
	 * @param msec
	 *            播放位置
	 */
	public void seekTo(int msec) {
		// Positions of 0 or less become 1 so the search below lands in clip 0. A position equal to
		// or beyond the total duration takes the end branch instead.
		if (msec <= 0) {
			msec = 1;
		}
		if (msec < getClipOffset(clipCount)) {
			// 指定的位置不能超过分段总时长
			playing = false;
			// Subtracts clip durations until the remainder fits in one clip. Example: durations
			// {10000, 20000, 15000} and msec 25000 skip clip 0, leaving 15000, and stop at clip 1
			// with offset 15000. A position exactly on a boundary, such as 10000, stays at the end
			// of the earlier clip.
			int targetIndex = 0;
			while (msec > clipDurations[targetIndex]) {
				msec -= clipDurations[targetIndex];
				targetIndex++;
			}

			// Within the same clip only a local seek is needed, and nextPlayer keeps its preloaded
			// clip.
			if (currentIndex == targetIndex) {
				// 定位在当前分段内
				currentPlayer.seekTo(msec);
				currentPlayer.setOnSeekCompleteListener(new SeekCompleteListener(
						this));
			} else {
				// 定位在其他分段内
				currentIndex = targetIndex;
				// currentIndex already points at the target here, so if the data source fails the
				// method returns after notifying the error handler with the index moved.
				// SeekOnPreparedListener receives the local offset msec.
				currentPlayer.reset();
				try {
					currentPlayer.setDataSource(context,
							Uri.parse(urls[currentIndex]));
				} catch (Exception e) {
					if (errorHandler != null) {
						errorHandler.onError();
					}
					e.printStackTrace();
					return;
				}
				currentPlayer.setAudioStreamType(streamType);
				currentPlayer.setDisplay(surface);
				currentPlayer.setScreenOnWhilePlaying(screenOn);
				currentPlayer.prepareAsync();
				currentPlayer.setOnErrorListener(new PlayerErrorHandler(this));
				currentPlayer.setOnPreparedListener(new SeekOnPreparedListener(
						this, msec));
				currentPlayer.setOnCompletionListener(new ChainedCompletionListener(
						this));
				// 预加载目标分段之后的分段
				nextPlayer.release();
				// The old nextPlayer is replaced even when the target is the last clip; the new
				// player then stays without a data source.
				nextPlayer = new MediaPlayer();
				if (currentIndex < clipCount - 1) {
					try {
						nextPlayer.setDataSource(context,
								Uri.parse(urls[currentIndex + 1]));
						nextPlayer.setAudioStreamType(streamType);
						nextPlayer.prepareAsync();
						nextPlayer.setOnErrorListener(new PlayerErrorRelay(this));
					} catch (Exception e) {
						if (errorHandler != null) {
							errorHandler.onError();
						}
						e.printStackTrace();
					}
				}
			}
		} else {
			// 指定位置超过分段总时长
			currentIndex = clipCount - 1;
			playing = false;
			if (endListener != null) {
				endListener.onEnd();
			}
		}
	}

	public void setDataSource(Context context, String[] paths,
			long[] clipDurations) throws IOException {
		if (paths.length != clipDurations.length && errorHandler != null) {
			// URL数组和限制时长数组的长度不匹配
			errorHandler.onError();
			throw new IOException();
		}
		this.context = context;
		this.urls = paths;
		this.clipDurations = clipDurations;
		// clipCount comes from the URL array. Only the first clip is given to currentPlayer here;
		// start, switchToNextClip and seekTo load later clips.
		this.clipCount = paths.length;
		if (currentPlayer != null) {
			currentPlayer.setDataSource(context, Uri.parse(paths[0]));
		}
	}

	public void setDisplay(SurfaceHolder surfaceHolder) {
		// The holder is kept so that players created later for other clips can be attached to the
		// same surface.
		this.surface = surfaceHolder;
		if (currentPlayer != null) {
			currentPlayer.setDisplay(surfaceHolder);
		}
	}

	public void setEndListener(PlaybackEndListener endListener) {
		this.endListener = endListener;
	}

	public void setErrorHandler(ErrorHandler errorHandler) {
		this.errorHandler = errorHandler;
		if (currentPlayer != null) {
			currentPlayer
					.setOnErrorListener(new PlayerErrorCallback(this));
		}
	}

	public void setPlayStateListener(PlayStateListener listener) {
		this.playStateListener = listener;
	}

	public void setClipsStateListener(ClipsStateListener listener) {
		this.clipsStateListener = listener;
	}

	public void pause() {
		if (currentPlayer != null) {
			pausedByUser = true;
			currentPlayer.pause();
			playing = false;
		}
	}

	public boolean isPlaying() {
		return playing;
	}

	public void keepScreenOn() {
		this.screenOn = true;
		if (currentPlayer != null) {
			currentPlayer.setScreenOnWhilePlaying(true);
		}
	}

	public void start() {
		// On a fresh start with several clips, this loads urls[currentIndex + 1] into nextPlayer.
		// A single clip only gets an end-of-playback listener. After a pause, only the player is
		// resumed.
		currentPlayer.start();
		playing = true;
		if (pausedByUser) {
			pausedByUser = false;
		} else {
			if (clipCount == 1) {
				currentPlayer.setOnCompletionListener(new CompletionListener(
						this));
			} else {
				try {
					nextPlayer.setDataSource(context,
							Uri.parse(urls[currentIndex + 1]));
					nextPlayer.setAudioStreamType(streamType);
					nextPlayer.prepareAsync();
					nextPlayer.setOnErrorListener(new PlayerErrorListener(this));

					currentPlayer
							.setOnCompletionListener(new ClipAdvanceListener(
									this));
				} catch (Exception e) {
					playing = false;
					if (errorHandler != null) {
						errorHandler.onError();
					}
					e.printStackTrace();
				}
			}
		}
	}

	/** 获取播放定位点，以毫秒为单位 */
	public int getCurrentPosition() {
		if (currentPlayer != null) {
			// Example: with durations {10000, 20000, 15000}, currentIndex 1 and the player at
			// 5000, the result is 10000 + 5000 = 15000.
			return getClipOffset(currentIndex)
					+ currentPlayer.getCurrentPosition();
		}
		return 0;
	}

	/**
	 * 获取视频总时长，以毫秒为单位
	 */
	public int getDuration() {
		// Computed from the given clip durations, not from the players, so it is known before any
		// clip is prepared.
		return getClipOffset(clipCount);
	}

	/**
	 * Neither player is recreated here, so later calls act on released MediaPlayer objects.
	 */
	public void release() {
		playing = false;
		if (currentPlayer != null) {
			currentPlayer.release();
		}
		if (nextPlayer != null) {
			nextPlayer.release();
		}
	}

	/**
	 * Only currentPlayer is updated now; players created later read streamType.
	 */
	public void resetStreamType() {
		streamType = AudioManager.STREAM_MUSIC;
		if (currentPlayer != null) {
			currentPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		}
	}
}
