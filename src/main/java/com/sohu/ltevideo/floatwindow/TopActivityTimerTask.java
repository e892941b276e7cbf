/*
 * Polls the top task's package and, when it differs from the one last stored in currentUrl,
 * forwards it to preloadController and stores it as the new currentUrl. While currentUrl is null
 * or blank, a change is only recorded and not forwarded, so the first poll never triggers a show
 * or hide.
 */
package com.sohu.ltevideo.floatwindow;

import android.app.ActivityManager;

import java.util.TimerTask;

/**
 * 
 * Timer监听任务，判断每次最后的TopActivity是否发生了变化，变化时，通知小窗口控制器
 * 
 */
final class TopActivityTimerTask extends TimerTask {

    /**
     * 小窗口控制器
     */
    private FloatWindowManager floatWindow;

    /**
     * 进程管理
     */
    private ActivityManager activityManager;

    /**
     * 创建一个Timer监听最近启动的TopActivity
     * 
     * @param floatWindow
     *            : 小窗口对象
     * @param activityManager
     *            : 进程管理
     */
    TopActivityTimerTask(FloatWindowManager floatWindow,
            ActivityManager activityManager) {
        super();
        this.floatWindow = floatWindow;
        this.activityManager = activityManager;
    }

    /**
     * 判断TopActivity的包名是否变化
     */
    @Override
    public final void run() {
        try {
            // getRunningTasks(1) returns at most the top task; an empty list makes get(0) throw,
            // which is caught like any other exception, so a failed poll just waits for the next
            // run.
            String packageName = activityManager.getRunningTasks(1).get(0).topActivity
                    .getPackageName();
            if (packageName != null) {
                if (!packageName.equals(floatWindow.currentUrl)) {
                    if (floatWindow.preloadController != null
                            && floatWindow.currentUrl != null
                            && !"".equals(floatWindow.currentUrl.trim())) {
                        floatWindow.preloadController.
                        notifyTopActivityChange(packageName);
                    }
                    floatWindow.currentUrl = packageName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
