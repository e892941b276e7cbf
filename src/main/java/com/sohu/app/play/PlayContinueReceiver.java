/*
 * Waits for a broadcast telling the player whether to go on. An "isContinue" extra of true resumes
 * through continuePlay; false or a missing extra reports onCompletion(false).
 */
package com.sohu.app.play;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlayContinueReceiver extends BroadcastReceiver
{
    final SohuVideoPlayer player;

    PlayContinueReceiver(SohuVideoPlayer player)
    {
        this.player = player;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        boolean bContinue = intent.getBooleanExtra("isContinue", false);
        if (bContinue)
        {
            SohuVideoPlayer.continuePlay(player);
        }
        else if (player.mIPlayListener != null)
        {
            player.mIPlayListener.onCompletion(false);
        }
        // player.receiver is then unregistered from the view's Activity; any exception, such as
        // from a context that is not an Activity, is swallowed.
        if (player.mSohuVideoView != null)
        {
            try
            {
                ((Activity) player.mSohuVideoView.getContext()).unregisterReceiver(player.receiver);
            }
            catch (Exception e)
            {

            }
        }
    }
}
