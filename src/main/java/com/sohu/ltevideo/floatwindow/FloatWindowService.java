/*
 * Started service that passes show and stop intents to the single FloatWindowManager, which it
 * gets with the application context in onCreate. A show intent first passes on preload info and
 * definition; type 0 then shows the full window, and other types only record the type. A stop
 * intent releases the manager and stops the service.
 */
package com.sohu.ltevideo.floatwindow;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sohu.app.play.PlayData;

/**
 * 悬浮窗后台服务
 * 
 */
public class FloatWindowService extends Service {

    /**
     * 悬浮窗管理类
     */
    private FloatWindowManager manager;

    /**
     * Binding is not supported; the service is only started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        manager = FloatWindowManager.getInstance(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is ignored and nothing is shown.
        if (intent != null) {
            String action = intent.getAction();

            if ("com.sohu.ltevideo.service.floatwindow.show".equals(action)) {
                PlayData newData = (PlayData) intent.getSerializableExtra("playdata");
                // A missing type defaults to 1 and a missing source to 2.
                int type = intent.getIntExtra("type", 1);
                int from = intent.getIntExtra("from", 2);

                boolean fromPreloading = intent.getBooleanExtra("isFromPreloading", false);
                int currentMaxPlayPosition = intent.getIntExtra("currentMaxPlayPosition", 0);
                int preloadingPercent = intent.getIntExtra("preloadingPercent", 0);

                int definition = intent.getIntExtra("definition", 0);

                manager.setPreloadingInfo(fromPreloading, currentMaxPlayPosition,
                        preloadingPercent);

                manager.setDefinition(definition);

                // A non-zero type attaches no view here; it is only stored in the manager.
                if (type == 0) {
                    manager.show2(type, newData, from);
                } else {
                    manager.setFloatWindowType(type);
                }
            } else if ("com.sohu.ltevideo.service.floatwindow.stop".equals(action)) {
                // release clears the singleton, so the next service creation builds a fresh
                // manager.
                manager.release();
                stopSelf();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

}
