/*
 * Decides the float window reaction when the foreground package changes: a home launcher package
 * posts message 16, this app's own package or com.android.phone posts 17, and any other package
 * posts 13. With FloatWindowHandler as the handler, these messages show the window, hide it, or
 * hide the logo.
 */
package com.sohu.ltevideo.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;

import java.util.List;

public final class TopActivityMonitor implements TopActivityListener {

    /**
     * context
     */
    private Context context;

    /**
     * handler
     */
    private Handler handler;

    /**
     * 注册监听Top菜单
     * 
     * @param context
     *            context
     * @param handler
     *            handler
     */
    public TopActivityMonitor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * 当最近TopActivity发生变化时，通知显示或隐藏小窗口
     */
    @Override
    public final void notifyTopActivityChange(String packageName) {
        if (isHomePackage(packageName)) { // 返回桌面了
            handler.sendEmptyMessage(16);
        } else { // 到其他应用或系统了
            boolean isContextPackage = context.getPackageName().equals(
                    packageName); // 当前应用的包名
            boolean isTelePackage = "com.android.phone".equals(packageName); // 判断是否为phone
            if (isContextPackage || isTelePackage) { // 处于当前应用或电话界面时，隐藏小窗口
                handler.sendEmptyMessage(17);
            } else { // 其他应用时，隐藏logo
                handler.sendEmptyMessage(13);
            }

        }
    }

    /**
     * 判断当前包名是否是Home包名称
     * 
     * @param packageName
     *            TopActivityMonitor监听的Top Activity的包名
     * @return true：是Home的包名；false：不是Home的包名
     */
    public final boolean isHomePackage(String packageName) {
        // 获取手机桌面应用的包名，因为每个手机可能不一样。
        boolean isHome = false;
        // Each call queries the package manager afresh; the result is true if any resolved home
        // activity has exactly this package name, and false for null or when nothing resolves.
        PackageManager pm = context.getPackageManager();
        Intent homeIntent = new Intent("android.intent.action.MAIN");
        homeIntent.addCategory("android.intent.category.HOME");
        List<ResolveInfo> homeActivities = pm.queryIntentActivities(
                homeIntent, PackageManager.GET_ACTIVITIES); // 需要知道所有的Home应用的包
        for (ResolveInfo info : homeActivities) { // 所有的Home应用都要匹配
            if (info.activityInfo.packageName.equals(packageName)) {
                isHome = true;
            }
        }
        return isHome;
    }
}
