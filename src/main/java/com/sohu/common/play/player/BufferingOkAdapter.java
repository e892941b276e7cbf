/*
 * Adapts the internal buffering-ok callback to the public listener, passing the proxy as the
 * player; a null listener makes the call do nothing.
 */
package com.sohu.common.play.player;

final class BufferingOkAdapter
  implements BufferingOkListener
{
  private com.sohu.common.play.OnBufferingOKListener listener;
  private MediaPlayerProxy proxy;
  
  BufferingOkAdapter(MediaPlayerProxy proxy, com.sohu.common.play.OnBufferingOKListener listener)
  {
    this.proxy = proxy;
    this.listener = listener;
  }
  
  @Override
  public final void onBufferingOk()
  {
    if (this.listener != null)
      this.listener.onBufferingOK(this.proxy);
  }
}
