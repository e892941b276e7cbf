/*
 * Wraps the activity's backToSmallPlay in a Runnable, so it runs on whatever thread executes this
 * task.
 */
package com.sohu.ltevideo.detail;

final class BackToSmallPlayTask implements Runnable {
    private VideoDetailActivity activity;

    BackToSmallPlayTask(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backToSmallPlay();
    }
}
