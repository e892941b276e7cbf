/*
 * Runnable that asks the activity's play record manager to load records, on whichever thread it is
 * posted to.
 */
package com.sohu.ltevideo;

final class PlayRecordLoadTask implements Runnable {
    private PlayRecordActivity activity;

    PlayRecordLoadTask(PlayRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.mPlayRecordManager.loadRecords();
    }
}
