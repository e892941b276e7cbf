/*
 * Wraps the player from getInstance(): the constructor initialises it with the screen size and,
 * when the player reports support, sets logging, temp path, event listener and library root.
 * Commands are forwarded to it. PlayerEventListener posts most events to handler, and
 * ListenerHandler delivers them to the listener fields here. The screen stays on only while
 * keepScreenOn and stayAwake are both true. After release the player field is null, so commands no
 * longer reach it.
 */
package com.sohu.common.play.player;

import android.content.Context;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.atomic.AtomicInteger;

import com.sohu.app.appHelper.manufacturerHelper.InnerInstallHelper;
import com.sohu.app.appHelper.properties.PropertiesHelper;
import com.sohu.app.constants.AppConstants;
import com.sohu.ltevideo.qos.QoSPlayerListener;
import com.sohu.player.SohuMediaPlayer;
import com.sohu.player.SohuMediaPlayerListener;

public final class MediaPlayerWrapper {
	boolean stayAwake;
	private boolean keepScreenOn;
	private SurfaceHolder surfaceHolder;
	PreparedListener preparedListener;
	CompletionListener completionListener;
	BufferingUpdateListener bufferingUpdateListener;
	BufferingOkListener bufferingOkListener;
	VideoSizeListener videoSizeListener;
	ErrorListener errorListener;
	CatonListener catonListener;
	DecodeTypeListener decodeTypeListener;
	/**
	 * Set by start and cleared by pause in this class only; completion and errors leave it
	 * unchanged.
	 */
	private boolean playing = false;
	/**
	 * Audio parameters for the AudioTrack built in start; while any is not positive, as with the
	 * initial -1, no track is built.
	 */
	private int sampleRate = -1;
	private int channelCount = -1;
	private int bitsPerSample = -1;
	private AudioTrack audioTrack = null;
	private SohuMediaPlayer player = null;
	private Context context = null;
	QoSPlayerListener qosStats = null;

	private static final AtomicInteger INSTANCES = new AtomicInteger();
	private final int instanceId = INSTANCES.incrementAndGet();

	/**
	 * Built with the default Handler constructor, so events are delivered on the looper of the
	 * thread that creates this wrapper.
	 */
	Handler handler = new ListenerHandler(this);

	/**
	 * Registered with the player only inside the support check below; otherwise no player events
	 * reach this wrapper.
	 */
	private SohuMediaPlayerListener playerListener = new PlayerEventListener(
			this);

	public MediaPlayerWrapper(Context context) {
		super();
		this.context = context;
		this.qosStats = new QoSPlayerListener(context);
		player = SohuMediaPlayer.getInstance();
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		player.init(dm.widthPixels, dm.heightPixels);

		if (SohuMediaPlayer.getInstance().isSupportSohuPlayer()) {
			String strTempPath = context.getApplicationInfo().dataDir + "/";
			String value = PropertiesHelper.getValueA("/assets/domaincontrol.properties",
                    PropertiesHelper.SHOW_PLAYER_LOG);
            // Debug logging turns on only for the exact value true; a missing, blank or other
            // value leaves it off.
            boolean isMeaningfull = value != null && !"".equals(value.trim());
            boolean display = false;
            if(isMeaningfull)
            	display = "true".equals(value);
            player.setDebugInfo(display);
			player.setPlayListener(playerListener);
			player.setTempPath(strTempPath);
			int renderType = 2;
			if (Build.VERSION.SDK_INT >= 15) {
				renderType = 2;
			} else {
				renderType = 1;
			}
			
			// Library root: a partner build with a non-blank install path uses that path, and
			// every other case uses /system/; the last argument is 1 below API 15 and 2 from API
			// 15 up.
			boolean containPartnerNo = InnerInstallHelper.isContainPartnerNo(AppConstants.getInstance().mPartnerNo);
			if(containPartnerNo){
				String libPath = InnerInstallHelper.getInnerInstallLibPath(AppConstants.getInstance().mPartnerNo);
                boolean isLibPathMeaningfull = !(libPath == null || "".equals(libPath.trim()));
				if (isLibPathMeaningfull) {
					player.setPacketRoot(libPath,Build.VERSION.SDK_INT,  Build.VERSION.SDK_INT < 15 ? 1 : 2);
				}else{
					player.setPacketRoot("/system/",Build.VERSION.SDK_INT,  Build.VERSION.SDK_INT < 15 ? 1 : 2);
				}
			}else {
				player.setPacketRoot("/system/",Build.VERSION.SDK_INT,  Build.VERSION.SDK_INT < 15 ? 1 : 2);
			}
		}
	}

	/**
	 * Sets the screen-on flag to keepScreenOn and stayAwake together, and does nothing until a
	 * holder has been set.
	 */
	final void updateKeepScreenOn() {
		if (this.surfaceHolder != null) {
			this.surfaceHolder
					.setKeepScreenOn(this.keepScreenOn && this.stayAwake);
		}
	}

	public final void start() {
		this.stayAwake = true;
		this.updateKeepScreenOn();

		// A track is built only when all three audio parameters are positive, and any older track
		// is released first so only one is held.
		if (this.sampleRate > 0 && this.channelCount > 0
				&& this.bitsPerSample > 0) {
			if (this.audioTrack != null)
				this.audioTrack.release();
			// Two or more channels give config 3, else 2; 8 bits give format 3 and 16 bits give 2,
			// and for 32 bits the minimum buffer size is doubled.
			int channelConfig = this.channelCount >= 2 ? 3 : 2;
			int audioFormat = 0;
			if (this.bitsPerSample == 8)
				audioFormat = 3;
			else if (this.bitsPerSample == 16)
				audioFormat = 2;
			int bufferSize = AudioTrack.getMinBufferSize(this.sampleRate,
					channelConfig, audioFormat);
			if (this.bitsPerSample == 32)
				bufferSize *= 2;
			this.audioTrack = new AudioTrack(3, this.sampleRate, channelConfig,
					2, bufferSize, 1);
			this.audioTrack.play();
		}
		if (this.player != null) {
			this.player.play();
			this.playing = true;
		}
	}
	
	
	public final void prepare(int startPos) {
		if (this.player != null)
			this.player.prepare(startPos);
	}

	public final void setDisplay(SurfaceView surfaceView) {
		if (surfaceView != null) {
			this.surfaceHolder = surfaceView.getHolder();
			if (this.player != null)
				this.player.setDisplay(surfaceView);
			this.updateKeepScreenOn();
		}
	}

	public final void setBufferingUpdateListener(
			BufferingUpdateListener listener) {
		this.bufferingUpdateListener = listener;
	}
	

	public final void setBufferingOkListener(BufferingOkListener listener) {
		this.bufferingOkListener = listener;
	}
	

	public final void setCatonListener(CatonListener listener) {
		this.catonListener = listener;
	}
	
	
	public final void setCompletionListener(CompletionListener listener) {
		this.completionListener = listener;
	}
	

	public final void setErrorListener(ErrorListener listener) {
		this.errorListener = listener;
	}
	

	public final void setPreparedListener(PreparedListener listener) {
		this.preparedListener = listener;
	}
	

	public final void setDecodeTypeListener(DecodeTypeListener listener) {
		this.decodeTypeListener = listener;
	}
	

	public final void setVideoSizeListener(VideoSizeListener listener) {
		this.videoSizeListener = listener;
	}

	public final void setDataSource(String url, int startPos, int videoid,
			int type) {
		if (this.player != null) {
			// the video type handed to the player is always 3
			this.player.setDataSource(url, startPos, 3, type);
		}
	}
	
	
	public final void pause() {
		this.stayAwake = false;
		this.updateKeepScreenOn();
		if (this.player != null) {
			this.player.pause();
			this.playing = false;
		}
	}
	
	
	public final void seekTo(int postion) {
		if (this.player != null) {
			this.player.seekTo(postion);
		}
	}	

	/**
	 * Only the first call changes anything; nothing in this class sets keepScreenOn back to false.
	 */
	public final void enableScreenOn() {
		if (!this.keepScreenOn) {
			this.keepScreenOn = true;
			this.updateKeepScreenOn();
		}
	}
	
	
	/**
	 * Returns 0 once release has cleared the player; getVideoHeight and getDuration follow the
	 * same rule.
	 */
	public final int getVideoWidth() {
		int width = 0;

		if (this.player != null) {
			new StringBuilder("getVideoWidth() return:").append(this.player.getVideoWidth());
			width = this.player.getVideoWidth();
		}

		return width;
	}

	
	public final int getVideoHeight() {
		int height = 0;

		if (this.player != null) {
			new StringBuilder("getVideoHeight() return:").append(this.player.getVideoHeight());
			height = this.player.getVideoHeight();
		}

		return height;
	}
	

	public final boolean isPlaying() {
		return playing;
	}

	@Override
	protected final void finalize() {
		if (this.player != null && this.instanceId == INSTANCES.get())
			this.player.stop();
	}
	

	public final int getPlayPosition() {
		return this.player != null ? this.player.getPlayPostion() : 0;
	}
	

	public final int getDuration() {
		int duration = 0;
		if (this.player != null) {
			new StringBuilder("getDuration() return:").append(player.getDuration());
			duration = this.player.getDuration();
		}

		return duration;
	}

	
	/**
	 * Releases the player and detaches this wrapper's event listener before dropping the
	 * references. The handler is not cleared here, so messages already queued are still delivered,
	 * but they find null listeners and a null qosStats and skip them.
	 */
	public final void release() {
		this.stayAwake = false;
		this.updateKeepScreenOn();
		this.updateKeepScreenOn();
		if (this.player != null) {
			this.player.release();
			this.player.setPlayListener(null);
		}
		this.audioTrack = null;
		this.surfaceHolder = null;
		this.player = null;
		this.preparedListener = null;
		this.completionListener = null;
		this.bufferingUpdateListener = null;
		this.bufferingOkListener = null;
		this.videoSizeListener = null;
		this.errorListener = null;
		this.catonListener = null;
		if (null != this.qosStats) {
			this.qosStats.release();
			this.qosStats = null;
		}
		if (null != this.context) {
			this.context = null;
		}
	}
	

	public final void stop() {
		if (this.player != null) {
			this.player.stop();
		}
		// Removes every pending callback and message, so listener events posted before stop are
		// dropped.
		this.handler.removeCallbacksAndMessages(null);
	}
}
