/*
 * Hands an update request from UpdateBroadCastReceiver to the app's update service. run reads the
 * receiver's lastIntent and publishes the staticUpdate flag to observers under
 * change_static_update. It then copies the version, push and subservice extras into a new service
 * intent, logs push and upgrade events, and starts the service. lastIntent is read when run
 * executes, so the receiver must have set it first.
 */
package com.sohu.ltevideo.receiver;

import android.content.Context;
import android.content.Intent;

import com.sohu.ltevideo.update.UpdateApkTask;
import com.sohu.ltevideo.update.KeyedObservable;
import com.sohu.ltevideo.utils.ActionLogUtil;

final class StaticUpdateRunnable implements Runnable {

    private UpdateBroadCastReceiver receiver;
    private Context context;

    StaticUpdateRunnable(UpdateBroadCastReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public final void run() {
        // Defaults to true when the extra is absent, which also skips the upgrade log below.
        boolean staticUpdate = receiver.lastIntent.getBooleanExtra("staticUpdate", true);
        // The observer is registered before publish so that FlagObserver receives this value.
        KeyedObservable.forKey("change_static_update").addObserver(UpdateApkTask.FlagObserver.getInstance());
        KeyedObservable.forKey("change_static_update").publish(Boolean.valueOf(staticUpdate));
        Intent mIntent = new Intent().setPackage(context.getPackageName());
        mIntent.setAction("com.sohu.ltevideo.service.update");
        mIntent.putExtra("staticUpdate", staticUpdate);
        mIntent.putExtra("version", receiver.lastIntent.getSerializableExtra("version"));
        mIntent.putExtra("subservice", "com.sohu.ltevideo.service.start.subservice");
        // Stays -1 unless a push message key is present, so -1 means the request did not come from
        // push.
        int pushId = -1;
        if (receiver.lastIntent.getSerializableExtra("push_msg_key") != null) {
            mIntent.putExtra("push_msg_key", receiver.lastIntent.getSerializableExtra("push_msg_key"));
            pushId = receiver.lastIntent.getIntExtra("pushId", -1);
            ActionLogUtil.sendPushLog(21011, pushId, null);
        }

        mIntent.putExtra("fromPush", receiver.lastIntent.getBooleanExtra("fromPush", false));
        mIntent.putExtra("pushId", pushId);

        // Example: staticUpdate false with pushId 7 logs isPush "1"; with no push key, pushId
        // stays -1 and "0" is logged.
        if (!staticUpdate) {
            String isPush = "0";
            if (pushId != -1) {
                isPush = "1";
            }
            ActionLogUtil.sendAppUpgradeLog(28003, isPush);
        }
        context.startService(mIntent);
    }
}
