/*
 * Thread that sends half of currentVolume to dlna.setVolume, using integer division so that 75
 * becomes 37; a failure is only printed.
 */
package com.sohu.ltevideo;

final class VolumeSetThread extends Thread {
    private VolumeSeekBarListener listener;
    
    VolumeSetThread(VolumeSeekBarListener listener) {
        this.listener = listener;
    }
    
    public final void run() {
        try {
            listener.activity.dlna.setVolume(listener.activity.currentVolume / 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
