/*
 * Runs after the auto-upload work finishes. It resets the receiver's charging flag, removes the
 * resolver from the three observables that ObserverRegisterCallback added it to, and clears the
 * queued tasks. If a service message object exists, it tags that object's intent with an
 * end-of-subservice extra and sends a copy of the resolver's update message to its handler. Any
 * exception is swallowed.
 */
package com.sohu.ltevideo.service.autoupload;

import android.os.Message;

import com.sohu.app.appHelper.netHelper.NewNetworkInfoObservable;
import com.sohu.app.ointerface.IExcuteMonitor;
import com.sohu.common.task2.TaskManager;
import com.sohu.ltevideo.receiver.AutoUploadReceiver;

/**
 * 服务关闭监听器
 */
final class ServiceEndMonitor implements IExcuteMonitor {

    private AutoUploadMessageResolver resolver;

    ServiceEndMonitor(AutoUploadMessageResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public final void afterExcuted() {
        try {
            // 在Receiver中使用的变量恢复默认值
            AutoUploadReceiver.charging = false;
            TaskManager.getInstance("auto_video_upload").deleteObserver(resolver);
            NewNetworkInfoObservable.getInstance().deleteObserver(resolver);
            TaskManager.getInstance("auto_video_upload").clearTasks();
            AutoUploadManager.getInstance().deleteObserver(resolver);

            // 通知服务自动上传子服务已结束
            if (resolver.sohuVideoServiceMsgObj != null) {
                resolver.sohuVideoServiceMsgObj.getIntent().putExtra("subservice",
                        "com.sohu.ltevideo.service.end.subservice");
                // A fresh pooled Message is filled from updateMsg because the resolver keeps
                // updateMsg, and a Message that is already queued cannot be sent again.
                Message message = Message.obtain();
                message.copyFrom(resolver.updateMsg);
                resolver.sohuVideoServiceMsgObj.getHandler().sendMessage(message);
            }
        } catch (Exception e) {
        }
    }

}
