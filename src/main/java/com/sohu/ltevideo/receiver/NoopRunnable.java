/*
 * A Runnable whose run does nothing, for callers that need a placeholder task.
 */
package com.sohu.ltevideo.receiver;

final class NoopRunnable implements Runnable {
    
    @Override
    public final void run() {
        
    }
}
