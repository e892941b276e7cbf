/*
 * Adapts the internal buffering-progress callback to the public buffering listener, adding the
 * proxy as source; the percent passes through unchanged and a null listener is skipped.
 */
package com.sohu.common.play.player;

final class BufferingUpdateAdapter
  implements BufferingUpdateListener
{
  private com.sohu.common.play.OnBufferingListener listener;
  private MediaPlayerProxy proxy;
  
  BufferingUpdateAdapter(MediaPlayerProxy proxy, com.sohu.common.play.OnBufferingListener listener)
  {
    this.proxy = proxy;
    this.listener = listener;
  }
  
  @Override
  public final void onBufferingUpdate(int percent)
  {
    if (this.listener != null)
      this.listener.onBuffering(this.proxy, percent);
  }
}
