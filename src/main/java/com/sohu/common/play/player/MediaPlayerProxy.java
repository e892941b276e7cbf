/*
 * Exposes the wrapper through the app's common player interface. Each public listener is wrapped
 * in a small adapter that holds this proxy and is handed to the wrapper, so callbacks return the
 * proxy as their player argument. setDisplay, setAudioStreamType and stop are empty, the
 * buffering-update and seek-complete listeners are only logged, and reset maps to the wrapper's
 * stop.
 */
package com.sohu.common.play.player;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.sohu.common.play.IMediaPlayer;
import com.sohu.player.IDisplayCallback;
import com.sohu.player.SohuMediaPlayer;

public final class MediaPlayerProxy implements IMediaPlayer
{
  private MediaPlayerWrapper player = null;
  
  /**
   * Creating a proxy creates a wrapper, which initialises the player from getInstance() with the
   * screen size.
   */
  public MediaPlayerProxy(Context context)
  {
    this.player = new MediaPlayerWrapper(context);
  }
  
  @Override
  public final void start()
  {
    this.player.start();
  }
  
  @Override
  public final void prepareAsync(int startPos)
  {
    this.player.prepare(startPos);
  }
  
  @Override
  public final void setDisplay(SurfaceHolder SurfaceHolder) {}
  
  /**
   * The surface arrives through this call, not setDisplay; the wrapper also keeps the view's
   * holder for the screen-on flag.
   */
  @Override
  public final void setVideoView(SurfaceView surfaceView)
  {
    this.player.setDisplay(surfaceView);
  }
  
  @Override
  public final void setOnBufferingUpdateListener(com.sohu.common.play.OnBufferingUpdateListener listener) {
    Log.i("HSohuMediaPlayerProxy", "not implements  setOnBufferingUpdateListener");
  }
  
  @Override
  public final void setOnReportCatonListener(com.sohu.common.play.OnReportCatonListener listener)
  {
    // Each setter replaces the previous adapter, so only the latest listener is notified; passing
    // null leaves an adapter that does nothing.
    CatonAdapter catonAdapter = new CatonAdapter(listener);
    this.player.setCatonListener(catonAdapter);
  }
  
  @Override
  public final void setOnCompletionListener(com.sohu.common.play.OnCompletionListener listener)
  {
    CompletionAdapter completionAdapter = new CompletionAdapter(this, listener);
    this.player.setCompletionListener(completionAdapter);
  }
  
  @Override
  public final void setOnErrorListener(com.sohu.common.play.OnErrorListener listener)
  {
    ErrorAdapter errorAdapter = new ErrorAdapter(this, listener);
    this.player.setErrorListener(errorAdapter);
  }
  
  @Override
  public final void setOnPreparedListener(com.sohu.common.play.OnPreparedListener listener)
  {
    PreparedCallbackAdapter preparedAdapter = new PreparedCallbackAdapter(this, listener);
    this.player.setPreparedListener(preparedAdapter);
  }
  
  @Override
  public final void setOnSeekCompleteListener(com.sohu.common.play.OnSeekCompleteListener listener) {
    Log.i("HSohuMediaPlayerProxy", "not implements  setOnSeekCompleteListener");
  }
  
  @Override
  public final void setOnVideoSizeChangedListener(com.sohu.common.play.OnLoadingListener2 listener)
  {
    // Size changes arrive without width or height, so the listener must read getVideoWidth and
    // getVideoHeight.
    LoadingAdapter loadingAdapter = new LoadingAdapter(this, listener);
    this.player.setVideoSizeListener(loadingAdapter);
  }
  
  @Override
  public final void setAudioStreamType() {}
  
  @Override
  public final void setOnBufferingListener(com.sohu.common.play.OnBufferingListener listener)
  {
    BufferingUpdateAdapter bufferingUpdateAdapter = new BufferingUpdateAdapter(this, listener);
    this.player.setBufferingUpdateListener(bufferingUpdateAdapter);
  }
  
  @Override
  public final void setOnBufferingOKListener(com.sohu.common.play.OnBufferingOKListener listener)
  {
    BufferingOkAdapter bufferingOkAdapter = new BufferingOkAdapter(this, listener);
    this.player.setBufferingOkListener(bufferingOkAdapter);
  }
  
  @Override
  public final void setOnPositionListener(com.sohu.common.play.OnPositionListener listener)
  {
    // The decode type reaches the listener through onPosition, called straight from the player's
    // event listener rather than through the handler.
    DecodeTypeAdapter decodeTypeAdapter = new DecodeTypeAdapter(listener);
    this.player.setDecodeTypeListener(decodeTypeAdapter);
  }
  
  @Override
  public final void setDisplayCallback(IDisplayCallback displayCallback)
  {
    // Goes to getInstance() directly instead of through the wrapper, so it does not depend on the
    // wrapper's player field, which release sets to null.
    SohuMediaPlayer.getInstance().setDisplayCallback(displayCallback);
  }
  
  @Override
  public final void setDataSource(String url, int startPos, int videoId, int decoderType)
  {
    this.player.setDataSource(url, startPos, videoId, decoderType);
  }
  
  @Override
  public final void pause()
  {
    this.player.pause();
  }
  
  @Override
  public final void seekTo(int postion)
  {
    this.player.seekTo(postion);
  }
  
  @Override
  public final void setScreenOnWhilePlaying()
  {
    // Only sets keepScreenOn; the screen is held on just while playback has also set stayAwake.
    this.player.enableScreenOn();
  }
  
  @Override
  public final int getVideoWidth() {
    return this.player.getVideoWidth();
  }
  
  @Override
  public final int getVideoHeight() {
    return this.player.getVideoHeight();
  }
  
  @Override
  public final boolean isPlaying() {
    // Reports the wrapper's own flag, which start sets and pause clears, not the player's state.
    return this.player.isPlaying();
  }
  
  @Override
  public final int getCurrentPosition() {
    return this.player.getPlayPosition();
  }
  
  @Override
  public final int getDuration() {
    return this.player.getDuration();
  }
  
  @Override
  public final void release()
  {
    this.player.release();
  }
  
  @Override
  public final void reset()
  {
    // Stops the player and removes any listener messages still queued, so no earlier prepared or
    // completion callback arrives afterwards.
    this.player.stop();
  }
  
  @Override
  public final void stop() {}
}
