/*
 * Common contract for the two player back ends built by MediaPlayerFactory, so the view can drive
 * either one through the same calls. Callers register listeners, set a data source and a display,
 * prepare asynchronously, and then control playback. Results come back through the package's own
 * listener types, and each listener reports this interface instead of a platform object. In the
 * system back end, setDataSource uses only the path.
 */
package com.sohu.common.play;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.sohu.player.IDisplayCallback;

import java.io.IOException;

public interface IMediaPlayer {
	
	/**********************************************************************************************************
	 * *** Methods
	 ************************************************************************/
	public void start();

	/**
	 * The argument's meaning is left to the back end; SystemMediaPlayer passes nothing on to
	 * Android.
	 */
	public void prepareAsync(int type);

	public void setDisplay(SurfaceHolder sh);

	/**
	 * SystemMediaPlayer draws through setDisplay and does nothing in this method.
	 */
	public void setVideoView(SurfaceView sh);
	

	/**********************************************************************************************************
	 * *** Set listeners
	 ************************************************************************/
	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);
	
	public void setOnReportCatonListener(OnReportCatonListener listener);

	public void setOnCompletionListener(OnCompletionListener listener);

	public void setOnErrorListener(OnErrorListener listener);

	public void setOnPreparedListener(OnPreparedListener listener);

	public void setOnSeekCompleteListener(OnSeekCompleteListener listener);

	/**
	 * The system back end calls this listener with the player whenever the platform reports new
	 * video dimensions.
	 */
	public void setOnVideoSizeChangedListener(OnLoadingListener2 listener);

	public void setOnBufferingListener(OnBufferingListener listener);

	public void setOnBufferingOKListener(OnBufferingOKListener listener);

	public void setOnPositionListener(OnPositionListener listener);

	public void setDisplayCallback(IDisplayCallback listener);

	
	/**********************************************************************************************************
	 * *** Methods
	 ************************************************************************/
	public void setDataSource(String path, int seekTime, int type, int operator) throws IOException; 

	public void pause();

	/**
	 * SystemMediaPlayer drops positions beyond the current duration.
	 */
	public void seekTo(int seekPostion);

	/**
	 * Takes no flag; the system back end always turns keep-screen-on behaviour on.
	 */
	public void setScreenOnWhilePlaying();

	public int getVideoWidth();

	public int getVideoHeight();

	public boolean isPlaying();

	/**
	 * Positions and durations are in milliseconds, as the gesture and surface code treats them.
	 */
	public int getCurrentPosition();

	public int getDuration();

	public void release();

	public void reset();

	/**
	 * Takes no argument; the system back end always selects the music stream.
	 */
	public void setAudioStreamType();

	public void stop();

}
