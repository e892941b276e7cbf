/*
 * Passes the player's caton JSON string unchanged to the public report listener; a null listener
 * makes it a no-op.
 */
package com.sohu.common.play.player;

final class CatonAdapter
  implements CatonListener
{
  private com.sohu.common.play.OnReportCatonListener listener;
  
  CatonAdapter(com.sohu.common.play.OnReportCatonListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public final void onCaton(String json)
  {
    if (this.listener != null)
      this.listener.onReportCaton(json);
  }
}
