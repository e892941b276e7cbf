/*
 * Receives the state changes of one DownloadTask2 given through setTask, and supplies the
 * Notification and SohuTaskNotifyEntity that display that task.
 */
package com.sohu.app.ointerface;

import android.app.Notification;

import com.sohu.app.entity.SohuTaskNotifyEntity;
import com.sohu.common.task.DownloadTask2;

public interface INotifyMonitor {
    void setTask(DownloadTask2 task);

    void onCanceled();

    void onPaused();

    void onRuning();

    void onFailed();

    void onFinished();

    void onFirstAdd();

    public Notification getNotification();
    public SohuTaskNotifyEntity getSohuTaskNotifyEntity();
}
