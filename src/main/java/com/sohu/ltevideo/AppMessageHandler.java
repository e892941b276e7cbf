/*
 * Forwards every message to the application's handleMessage while holding the application only
 * weakly, so queued messages do not keep it reachable; once it is collected, or if null was passed
 * in, messages are dropped.
 */
package com.sohu.ltevideo;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class AppMessageHandler extends Handler
{

    private WeakReference<SohuApplication> appRef = null;

    public AppMessageHandler(SohuApplication app)
    {
        if (app != null)
        {
            appRef = new WeakReference<SohuApplication>(app);
        }

    }

    @Override
    public void handleMessage(Message msg)
    {
        if (appRef != null)
        {
        
            SohuApplication app = appRef.get();

            if (app != null)
            {
                app.handleMessage(msg);
            }
        
        }

    }
}
