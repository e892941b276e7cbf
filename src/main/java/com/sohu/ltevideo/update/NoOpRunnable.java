package com.sohu.ltevideo.update;

/**
 * run() returns at once, so a thread started with it ends immediately.
 */
final class NoOpRunnable implements Runnable {
    
    @Override
	public final void run() {
        // Do nothing in this no-operation class
    }
}
