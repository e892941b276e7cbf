/*
 * Runnable that starts the window's phonePlayer on whatever playData holds at the moment it runs,
 * passing false as the second play argument.
 */
package com.sohu.ltevideo.floatwindow;

final class DelayedPlayTask implements Runnable {
    /**
     * FloatWindowManager
     */
    private FloatWindowManager window;

    DelayedPlayTask(FloatWindowManager window) {
        this.window = window;
    }

    /**
     * 
     * 重写run()
     * 
     */
    @Override
    public final void run() {
        window.phonePlayer.play(window.playData, false);
    }
}
