package com.sohu.common.play.player;

import com.sohu.common.play.OnLoadingListener2;

/**
 * Turns a video-size change into an onLoading call carrying the proxy.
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
      this.listener.onLoading(this.proxy);
  }
}
