package com.sohu.ltevideo.widget;

import com.sohu.screenshare.ScreenShare;

final class DlnaSearchThread extends Thread {
    final DlnaSearchClickListener clickListener;

    DlnaSearchThread(DlnaSearchClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Runs the render search off the calling thread; isSearching becomes true only after
     * searchMediaRender returns.
     */
    public final void run() {
        ScreenShare.getInstance().getProtocol(257).searchMediaRender(new MediaRenderFoundListener(this));
        clickListener.popupWin.isSearching = true;
    }
}
