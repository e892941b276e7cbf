/*
 * Runs the renderer search of screen-share protocol 257 on its own thread, handing results to a
 * MediaRenderFoundListener, and then marks the popup window as searching.
 */
package com.sohu.ltevideo.widget;

import com.sohu.screenshare.ScreenShare;

final class DlnaSearchThread extends Thread {
    final DlnaSearchClickListener owner;

    DlnaSearchThread(DlnaSearchClickListener owner) {
        this.owner = owner;
    }

    public final void run() {
        ScreenShare.getInstance().getProtocol(257).searchMediaRender(new MediaRenderFoundListener(this));
        owner.popupWin.isSearching = true;
    }
}
