/*
 * Start/stop callback that the flag listener passes to UploadHelper2.checkAutoUploadNetwork. On
 * start it submits the resolver's merged upload list. It then registers the resolver as an
 * observer of network info, the "auto_video_upload" task manager and the upload manager. On stop
 * it sets the auto-upload state to false. ServiceEndMonitor removes exactly these three observers.
 */
package com.sohu.ltevideo.service.autoupload;

import android.content.Context;

import com.sohu.app.appHelper.netHelper.NewNetworkInfoObservable;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.upload.entity.VideoUploadEntity;
import com.sohu.common.task2.TaskManager;
import com.sohu.common.util.ActionCallback;
import com.sohu.common.util.UploadHelper2;

import java.util.ArrayList;

/**
 * 队列注册回调 提交上传任务，同时注册网络、任务和上传状态监听器。
 */
final class ObserverRegisterCallback implements ActionCallback {

    private UploadFlagResultListener parentListener;

    ObserverRegisterCallback(UploadFlagResultListener listener) {
        parentListener = listener;
    }

    @Override
    public final void onStart() {
        Context context = parentListener.parentListener.context;
        // 上传列表
        ArrayList<VideoUploadEntity> videoUploadEntities = parentListener.parentListener.resolver.videoUploadEntities;
        SohuUser user = parentListener.parentListener.resolver.sohuUser;
        // 提交所有的上传任务
        UploadHelper2.submitVideoUploads(videoUploadEntities);
        // 注册监听器
        NewNetworkInfoObservable.getInstance().addObserver(parentListener.parentListener.resolver);
        // ServiceEndMonitor uses this same key to remove the observer and clear tasks, so the two
        // strings must match.
        TaskManager.getInstance("auto_video_upload").addObserver(parentListener.parentListener.resolver);
        AutoUploadManager.getInstance().addObserver(parentListener.parentListener.resolver);

    }

    @Override
    public final void onStop() {
        parentListener.parentListener.resolver.updateAutoUploadState(false);
    }

}
