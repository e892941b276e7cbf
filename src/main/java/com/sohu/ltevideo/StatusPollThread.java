package com.sohu.ltevideo;

import android.text.TextUtils;
import android.util.Log;

import com.sohu.screenshare.ScreenShareException;

/**
 * Polls the renderer about once a second until it is interrupted. It posts state as 11, position
 * as 13 and volume as 5.
 */
final class StatusPollThread extends Thread {
	private DlnaPlayer player;

    public final void run() {
        for(;;) {
            // Sleep for the polling period.
            while(DlnaPlayer.isPollPaused()) {
				// nothing here, just a busy loop
			}
            try
            {
                // An interrupt, also one that came while polling, ends the thread here.
                Thread.sleep(1000);
            }
            catch(InterruptedException e)
            {
                return;
            }

            if (null != player.render) {
                try {
                    String status = player.render.getState();
                    // State is posted when none is stored yet or when a non-null status differs.
                    // With nothing stored, a null status is posted as 2.
                    if (TextUtils.isEmpty(player.state)
                        || (status != null && !status.equals(player.state))) {
                        player.state = status;
                        int evalState = DlnaPlayer.parseState(player.state);
                        if (null != player.handler) {
                            player.handler.obtainMessage(11, evalState, 0).sendToTarget();
                        }
                        Log.d("Dlna", "current status is " + status + " " + System.currentTimeMillis());
                    }
                    player.position = player.render.getPosition();
                    // Duration is read once. If the renderer returns -1, it is read again on the
                    // next poll.
                    if (player.duration == -1) {
                        player.duration = player.render.getDuration();
                    }
                    if (null != player.handler) {
                        player.handler.obtainMessage(13, player.position, 0).sendToTarget();
                    }
                    final int volume = player.render.getVolume();
                    if (null != player.handler) {
                        player.handler.obtainMessage(5, volume, 0).sendToTarget();
                    }
                } catch (ScreenShareException e) {
                    e.printStackTrace();
                	Log.d("Dlna", " fail to get status " + e.getDescription());
                }
            }
        }
    }

	StatusPollThread(DlnaPlayer player){
		super();
		this.player = player;
	}

}
