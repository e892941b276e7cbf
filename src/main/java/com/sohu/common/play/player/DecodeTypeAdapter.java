/*
 * Forwards a decode-type change to a position listener's onPosition, so the type arrives as that
 * method's integer; a null listener is skipped.
 */
package com.sohu.common.play.player;

import com.sohu.common.play.OnPositionListener;

final class DecodeTypeAdapter
  implements DecodeTypeListener
{
  private OnPositionListener listener;
  
  DecodeTypeAdapter(OnPositionListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public final void onDecodeType(int type)
  {
    if (this.listener != null)
      this.listener.onPosition(type);
  }
}
