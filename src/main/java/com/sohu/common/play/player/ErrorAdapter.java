/*
 * Adapts the internal error callback to the public error listener with the proxy as source,
 * returning that listener's result, or false when no listener is set.
 */
package com.sohu.common.play.player;

import com.sohu.common.play.OnErrorListener;

final class ErrorAdapter implements ErrorListener
{
  private OnErrorListener listener;
  private MediaPlayerProxy proxy;
  
  ErrorAdapter(MediaPlayerProxy proxy, OnErrorListener listener)
  {
    this.proxy = proxy;
    this.listener = listener;
  }
  
  @Override
  public final boolean onError(int errCode, int errExta)
  {
    return this.listener != null ? this.listener.onError(this.proxy, errCode, errExta) : false;
  }
}
