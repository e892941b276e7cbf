/*
 * Adapts the internal prepared callback to the public listener with the proxy as source; the ready
 * flag posted by the event listener is always true.
 */
package com.sohu.common.play.player;

final class PreparedCallbackAdapter
  implements PreparedListener
{
  private com.sohu.common.play.OnPreparedListener listener;
  private MediaPlayerProxy proxy;
  
  PreparedCallbackAdapter(MediaPlayerProxy proxy, com.sohu.common.play.OnPreparedListener listener)
  {
    this.proxy = proxy;
    this.listener = listener;
  }
  
  @Override
  public final void onPrepared(boolean ready)
  {
    if (this.listener != null)
      this.listener.onPrepared(this.proxy, ready);
  }
}
