/*
 * Finishes play preparation once the play-history lookup for a URL returns. It resumes from the
 * stored played time when one parses, then starts playback.
 */
package com.sohu.ltevideo;

import com.sohu.app.database.helper.DBQueryObjectListener;
import com.sohu.app.entity.PlayHistory;

final class PlayStartHistoryQueryListener implements DBQueryObjectListener {
    private PlayActivity activity;

    private String playUrl;

    PlayStartHistoryQueryListener(PlayActivity activity, String playUrl) {
        this.activity = activity;
        this.playUrl = playUrl;
    }

    @Override
    public final void onResult(Object object, boolean success) {
        PlayHistory playHistory = (PlayHistory) object;
        // The data is marked prepared even when the lookup fails or returns no history.
        activity.hasPreparePlayData = true;
        if (playHistory != null) {
            try {
                // A played time that does not parse as an integer is logged, and the start time
                // keeps its previous value.
                activity.mNewPlayData.setStartTime(Integer.valueOf(playHistory
                        .getPlayedTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // playUrl must be non-null. Scheme URLs go through checkPlayBack, and all others start
        // playing at once.
        if (playUrl.startsWith("sohuvideo://")) {
            activity.checkPlayBack();
        } else {
            activity.startFirstPlay();
        }
    }
}
