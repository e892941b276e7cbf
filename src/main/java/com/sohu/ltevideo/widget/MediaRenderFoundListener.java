/*
 * Receives DLNA render search callbacks and writes the results into the popup reached through
 * renderHolder.owner.popupWin. Each non-empty batch replaces mDevices and is posted to the UI
 * thread for the adapter. The first batch also sends message 13 to dlnaHandler. An empty final
 * batch or a search error clears isSearching and goes to sendRetryMessage.
 */
package com.sohu.ltevideo.widget;

import android.os.Message;

import com.sohu.screenshare.mediarender.MediaRender;
import com.sohu.screenshare.protocol.ScreenShareProtocol;

import java.util.List;

final class MediaRenderFoundListener implements
        ScreenShareProtocol.OnMediaRenderFoundListener {
    final DlnaSearchThread renderHolder;

    MediaRenderFoundListener(DlnaSearchThread holder) {
        super();
        this.renderHolder = holder;
    }

    @Override
    public final void onMediaRenderFound(final List<MediaRender> list, boolean isFinished) {
        int size = list.size();
        if (isFinished) {
            renderHolder.owner.popupWin.isSearching = false;
        }
        if (size > 0) {
            renderHolder.owner.popupWin.mDevices = list;
            // isFirst is set to false after the first send, so later batches only refresh the list
            // and do not send code 13 again.
            if (renderHolder.owner.popupWin.isFirst) {
                Message msg = renderHolder.owner.popupWin.dlnaHandler.obtainMessage(13);
                msg.what = 13;
                renderHolder.owner.popupWin.dlnaHandler.sendMessage(msg);
                renderHolder.owner.popupWin.isFirst = false;
            }
            renderHolder.owner.popupWin.mActivity.runOnUiThread(new DlnaRefreshRunnable(MediaRenderFoundListener.this, list));
        } else {
            if (isFinished) {
                renderHolder.owner.popupWin.sendRetryMessage();
            }
        }
    }

    @Override
    public final void onMediaRenderSearchError(String errorMsg) {
        renderHolder.owner.popupWin.isSearching = false;
        renderHolder.owner.popupWin.sendRetryMessage();
        
    }
    
}
