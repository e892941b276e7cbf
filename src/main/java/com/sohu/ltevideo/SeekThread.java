/*
 * Thread that asks dlna to seek to the activity's currentPlayTime and keeps isSeek true while the
 * call runs.
 */
package com.sohu.ltevideo;

final class SeekThread extends Thread {
    private PlaybackSeekBarListener listener;

    SeekThread(PlaybackSeekBarListener listener) {
        this.listener = listener;
    }

    public final void run() {
        // A failed seek is only printed, so isSeek still returns to false afterwards.
        listener.activity.isSeek = true;
        try {
            listener.activity.dlna.seek(listener.activity.currentPlayTime);
        } catch (Exception e) {
            e.printStackTrace();
            new StringBuilder("seek error ").append(e.getMessage());
        }
        new StringBuilder("realy seek to ").append(Integer.valueOf(listener.activity.currentPlayTime).toString());
        listener.activity.isSeek = false;
    }
}
