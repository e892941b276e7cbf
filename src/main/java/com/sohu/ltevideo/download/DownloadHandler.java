/*
 * Dispatches download status messages. Each message carries a file name under the FILENAME key,
 * which is looked up as a DownloadRunnable through DownloadService's static state. Code 1 reports
 * progress. Code 3 moves one finished clip task from the running map to the completed map, then
 * either ends the whole video or starts queued tasks. Code 4 clears every task and fires the
 * all-finished listener.
 */
package com.sohu.ltevideo.download;

import android.os.Handler;
import android.os.Message;

/**
 * 下载过程中的状态消息Handler
 */
final class DownloadHandler extends Handler {

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        final String fileName = msg.getData().getString("FILENAME");
        final DownloadRunnable thread = DownloadService.getRunnableByFileName(fileName);
        // This check runs before the switch, so any message, including code 4, is dropped when its
        // file name is no longer registered.
        if (thread == null) {
            return;
        }

        switch (msg.what) {

            // 下载中,通知进度更新
            case 1:
                if (DownloadService.callback != null) {
                    DownloadService.callback.onProgress(DownloadService.getCurrentProgress());
                }
                break;

            // 一个视频下载完成
            case 3:
                thread.setStopped(true);
                // 把该task从待完成列表中转向已完成列表
                DownloadService.completedTasks.put(thread.getFileName(), thread);
                DownloadService.runningTasks.remove(thread.getFileName());
                // Equal sizes mean every task has completed. For example, 3 of 3 completed ends
                // the video, while 2 of 3 reports progress and starts the next queued task.
                if (DownloadService.completedTasks.size() == DownloadService.allTasks.size()) {
                    // 所有的都完成
                    if (DownloadService.callback != null) {
                        DownloadService.callback.onProgress(DownloadService.getCurrentProgress());
                    }
                    if (DownloadService.stateListener != null) {
                        DownloadService.stateListener.onFinish();
                    }
                    // 释放资源
                    DownloadService.clearAllTasks();
                } else {
                    if (DownloadService.callback != null) {
                        DownloadService.callback.onProgress(DownloadService.getCurrentProgress());
                    }
                    // 继续执行队列中剩余的任务
                    DownloadService.startQueuedTasks();
                }

                break;

            // 所有任务结束
            case 4:
                // 释放资源
                DownloadService.clearAllTasks();
                if (DownloadService.progressListener != null) {
                    DownloadService.progressListener.onAllFinished();
                }

                break;
        }
    }

}
