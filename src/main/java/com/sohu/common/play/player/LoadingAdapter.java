package com.sohu.common.play.player;

import com.sohu.common.play.OnLoadingListener2;

/**
 * Passes a video-size change on, with the proxy as the source.
 */
final class LoadingAdapter implements VideoSizeListener
{
  private OnLoadingListener2 listener;
  private MediaPlayerProxy proxy;
  
  LoadingAdapter(MediaPlayerProxy proxy, OnLoadingListener2 listener)
  {
    this.proxy = proxy;
    this.listener = listener;
  }
  
  @Override
  public final void onVideoSizeChanged()
  {
    if (this.listener != null)
      this.listener.onVideoSizeChanged(this.proxy);
  }
}
