/*
 * Forwards each message of the startup main-thread Handler to
 * FirstNavigationActivityGroup.handleMessageFromHandler, reaching the activity only through a weak
 * reference so pending messages do not keep it alive.
 */
package com.sohu.ltevideo;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 
 * 类描述：启动时主线程的Handler，弱引用
 */
public final class ActivityHandler extends Handler {

    /**
     * Stays null when built with a null activity, and every message is then dropped.
     */
    private WeakReference<FirstNavigationActivityGroup> activityRef = null;

    public ActivityHandler(FirstNavigationActivityGroup activity) {
        super();
        if (activity != null) {
            activityRef = new WeakReference<FirstNavigationActivityGroup>(activity);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (activityRef != null) {
            FirstNavigationActivityGroup theActity = activityRef.get();
            if (theActity != null) {
                theActity.handleMessageFromHandler(msg);
            }
        }
    }
    
}
