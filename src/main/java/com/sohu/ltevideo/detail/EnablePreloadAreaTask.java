/*
 * Re-enables the download area after the 500 ms lock that PreloadClickListener applies on each
 * click.
 */
package com.sohu.ltevideo.detail;

final class EnablePreloadAreaTask implements Runnable {
    private PreloadClickListener owner;
    EnablePreloadAreaTask(PreloadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.activity.mDownloadArea.setEnabled(true);
    }
}
