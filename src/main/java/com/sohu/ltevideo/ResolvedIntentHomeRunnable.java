/*
 * Posted by IntentResolveRunnable 1000 ms after resolveIntent, it shows the home page button's
 * view of the host's activity.
 */
package com.sohu.ltevideo;

/**
 * 解析Intent之后，选择一键搜狐为主页
 *
 */
final class ResolvedIntentHomeRunnable implements Runnable {
    
    private IntentResolveRunnable host;
    
    ResolvedIntentHomeRunnable(IntentResolveRunnable host) {
        super();
        this.host = host;
    }
    
    @Override
    public void run() {
        host.activity.displayView(host.activity.mHomePageBtn);
    }
    
}
