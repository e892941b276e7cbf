package com.sohu.common.play;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.sohu.player.IDisplayCallback;

import java.io.IOException;

public final class SystemMediaPlayer implements IMediaPlayer {
	/**
	 * Created in the constructor and handed out by getMediaPlayer. After release it cannot be used
	 * again.
	 */
	private MediaPlayer player;
	public SystemMediaPlayer() {
		player = new MediaPlayer();
	}
	
	public final void start() {
		player.start();

	}

	/**
	 * Android's prepareAsync takes no position, so the argument has no effect. Completion arrives
	 * through the prepared listener.
	 */
	public final void prepareAsync(int seekPosition) {
		player.prepareAsync();
	}

	/**
	 * Overload outside the interface, for sources that need a Context, such as content URIs.
	 */
	public final void setDataSource(Context ctx, Uri uri)
			throws IOException {
		player.setDataSource(ctx, uri);
	}

	public final void setDisplay(SurfaceHolder sh) {
		player.setDisplay(sh);
	}

	/**
	 * Does nothing; this back end draws through setDisplay.
	 */
	public final void setVideoView(SurfaceView sh) {

	}

	public final void setOnBufferingUpdateListener(
			OnBufferingUpdateListener listener) { 
		// Every call installs a new adapter in place of the previous one. A null listener still
		// installs an adapter, which drops the updates.
		BufferingUpdateListenerAdapter adapter = new BufferingUpdateListenerAdapter(this, listener);
		player.setOnBufferingUpdateListener(adapter);
	}

	/**
	 * Does nothing, so caton listeners never fire from this back end.
	 */
	public final void setOnReportCatonListener(
			OnReportCatonListener listener) {

	}
	
	public final void setOnCompletionListener(
			OnCompletionListener listener) {
		CompletionListenerAdapter adapter = new CompletionListenerAdapter(this, listener);
		player.setOnCompletionListener(adapter);
	}

	public final void setOnErrorListener(
			OnErrorListener listener) {
		// With no listener the adapter returns true, so Android then skips its completion
		// callback.
		ErrorListenerAdapter adapter = new ErrorListenerAdapter(this, listener);
		player.setOnErrorListener(adapter);
	}

	public final void setOnPreparedListener(OnPreparedListener listener) {
		// Through the adapter, prepared always reports isBufferFlag as true.
		PreparedListenerAdapter adapter = new PreparedListenerAdapter(this, listener);
		player.setOnPreparedListener(adapter);
	}

	public final void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		SeekCompleteListenerAdapter adapter = new SeekCompleteListenerAdapter(this, listener);
		player.setOnSeekCompleteListener(adapter);
	}

	public final void setOnVideoSizeChangedListener(
			OnLoadingListener2 listener) {
		VideoSizeListenerAdapter adapter = new VideoSizeListenerAdapter(this, listener);
		player.setOnVideoSizeChangedListener(adapter);
	}

	/**
	 * The buffering-start, buffering-end, position and display hooks do nothing here either, so
	 * those listeners stay silent with this back end.
	 */
	public final void setOnBufferingListener(
			OnBufferingListener listener) {

	}

	public final void setOnBufferingOKListener(
			OnBufferingOKListener listener) {

	}

	public final void setOnPositionListener(OnPositionListener listener) {

	}


	public final void setDisplayCallback(
			IDisplayCallback listener) {
		
	}

	/**
	 * Only the path is used. seekTime, type and operator are ignored, so a start position has to
	 * come later through seekTo.
	 */
	public final void setDataSource(String path, int seekTime, int type, int operator)
			throws IOException {
		player.setDataSource(path);
	}

	public final void pause() {
		player.pause();
	}

	public final void seekTo(int seekPostion) {
		// Positions beyond the duration are dropped. Example: with a duration of 60000, a seek to
		// 61000 does nothing.
		if(seekPostion <= player.getDuration()){
			player.seekTo(seekPostion);
		}
	}

	public final void setScreenOnWhilePlaying() {
		// Takes effect only when a SurfaceHolder display has been set through setDisplay.
		player.setScreenOnWhilePlaying(true);
	}

	public final int getVideoWidth() {
		return player.getVideoWidth();
	}

	public final int getVideoHeight() {
		return player.getVideoHeight();
	}

	public final boolean isPlaying() {
		return player.isPlaying();
	}

	public final int getCurrentPosition() {
		return player.getCurrentPosition();
	}

	public final int getDuration() {
		return player.getDuration();
	}

	public final void release() {
		player.release();
	}

	/**
	 * reset returns the player to idle so a new data source can be set; release frees it for good.
	 */
	public final void reset() {
		player.reset();
	}

	public final void setAudioStreamType() {
		// Must be called before prepare for the stream type to take effect.
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);

	}

	/**
	 * Leaves the platform player in its current state; pause, reset or release act on it instead.
	 */
	public final void stop() {
	}

	/**
	 * Gives direct access to the wrapped player, bypassing the adapters and any checks in this
	 * class.
	 */
	public final MediaPlayer getMediaPlayer(){
		return player;
	}

}
