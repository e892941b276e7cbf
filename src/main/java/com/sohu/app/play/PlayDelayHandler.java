/*
 * Resumes play whenever any message arrives; the message's what and contents are ignored, so each
 * queued message causes one continuePlay call.
 */
package com.sohu.app.play;

import android.os.Handler;
import android.os.Message;

class PlayDelayHandler extends Handler
{
    final SohuVideoPlayer player;

    PlayDelayHandler(SohuVideoPlayer player)
    {
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        SohuVideoPlayer.continuePlay(player);
    }
}
