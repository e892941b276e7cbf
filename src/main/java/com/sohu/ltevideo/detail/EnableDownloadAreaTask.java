/*
 * Delayed step that re-enables the download area through the listener chain, ending the 500 ms
 * lock set by DownloadDisabledClickListener.
 */
package com.sohu.ltevideo.detail;

final class EnableDownloadAreaTask implements Runnable {
    private DownloadDisabledClickListener owner;

    EnableDownloadAreaTask(DownloadDisabledClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.activity.mDownloadArea.setEnabled(true);
    }
}
