/*
 * Handles the reply to a fee key request for a SohuVideoPlayer. A reply with state 1 appends the
 * fkey and platform to the player's current url. The play listener is then told whether that
 * worked, and playback starts either way. Both callbacks return at once while the player's
 * mCurrentState is 3.
 */
package com.sohu.app.play;

import com.sohu.app.constants.AppConstants;

class FeeKeyDataListener implements PlayerDataListener
{
    final SohuVideoPlayer player;

    FeeKeyDataListener(SohuVideoPlayer player)
    {
        this.player = player;
    }

    @Override
    public void onDataReady(PlayerDataHolder holder)
    {
        if (player.mCurrentState == 3)
        {
            return;
        }
        else if (holder != null && holder.getState() == 1)
        {
            // The join sign depends on whether the url already has a query: "a.mp4" becomes
            // "a.mp4?fkey=K&plat=P", while "a.mp4?x=1" gets "&fkey=K&plat=P" added.
            if (player.mCurrentPlayUrl.contains("?"))
            {
                player.mCurrentPlayUrl += "&fkey=" + holder.getFkey() + "&plat=" + AppConstants.getInstance().getmPlatform();
            }
            else
            {
                player.mCurrentPlayUrl += "?fkey=" + holder.getFkey() + "&plat=" + AppConstants.getInstance().getmPlatform();
            }
            if (player.mIPlayListener != null)
            {
                player.mIPlayListener.onResultGetFeeKey(true, player.mCurrentPlayerType);
            }
        }
        else
        {
            if (player.mIPlayListener != null)
            {
                player.mIPlayListener.onResultGetFeeKey(false, player.mCurrentPlayerType);
            }
        }
        player.PlayVideo();
    }

    @Override
    public void onNoData(int errorCode)
    {
        if (player.mCurrentState == 3)
        {
            return;
        }
        else
        {
            if (player.mIPlayListener != null)
            {
                player.mIPlayListener.onResultGetFeeKey(false, player.mCurrentPlayerType);
            }
            player.PlayVideo();
        }
    }
}
