/*
 * Turns one upload or download task's lifecycle callbacks into status-bar notifications. Each
 * callback first checks the task's runtime type. It then fills one shared, lazily created
 * SohuTaskNotifyEntity with ticker, title, content, id, tag, time and a broadcast PendingIntent.
 * Those texts are written into one RemoteViews layout, and the entity goes to a lazily created
 * SoHuTaskNotification, whose notify(context) posts it. Upload tasks get a notification for every
 * callback, while download tasks get one only from onFinished. setTask must run before onFinished
 * or onRuning, because both read the task without a type check first.
 */
package com.sohu.ltevideo.service.autoupload;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.sohu.app.AppContext;
import com.sohu.app.download.task.VideoDownloadTask;
import com.sohu.app.entity.SoHuTaskNotification;
import com.sohu.app.entity.SohuTaskNotifyEntity;
import com.sohu.app.entity.VideoDownload;
import com.sohu.app.ointerface.INotifyMonitor;
import com.sohu.app.upload.task.UploadTask;
import com.sohu.common.task.DownloadTask2;
import com.sohu.common.task.TaskState;
import com.sohu.common.util.FormatUtil;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.utils.ActionLogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One monitor serves one task. The entity and notification objects are reused across callbacks,
 * and each callback overwrites every field it shows, so no text from an earlier state leaks into a
 * later one.
 */
public final class TaskNotifyMonitor implements INotifyMonitor {

    /**
     * Supplies the string resources, the RemoteViews package name and the PendingIntent context.
     * The entity's own context comes from the task instead.
     */
    private final Context context;

    /**
     * Inflated once from notification_task_layout and passed to getCurrentRemoteViews on every
     * callback.
     */
    private final RemoteViews remoteViews;

    private SoHuTaskNotification notification;

    private SohuTaskNotifyEntity notifyEntity;

    /**
     * Set through setTask. Each callback branches on whether this is an UploadTask or a
     * VideoDownloadTask.
     */
    private DownloadTask2 task;

    public TaskNotifyMonitor(Context ctx) {
        context = ctx;
        remoteViews = new RemoteViews(ctx.getPackageName(), R.layout.notification_task_layout);
    }

    /**
     * Creates the notification on first use and returns the same instance afterwards.
     */
    @Override
    public final Notification getNotification() {

        if (notification == null) {
            notification = new SoHuTaskNotification();
        }

        return notification;
    }

    @Override
    public final SohuTaskNotifyEntity getSohuTaskNotifyEntity() {
        // Created on first use, so every callback fills and reposts the same entity object.
        if (notifyEntity == null) {
            notifyEntity = new SohuTaskNotifyEntity();
        }
        return notifyEntity;
    }

    @Override
    public final void setTask(DownloadTask2 downloadTaskForMonitor) {
        task = downloadTaskForMonitor;
    }

    @Override
    public final void onCanceled() {
        new StringBuilder("onCanceled in ").append(Thread.currentThread().getName());
        if (task instanceof UploadTask) {
            // Uses the task's context rather than the monitor's, so the entity posts through
            // whatever context the task was created with.
            getSohuTaskNotifyEntity().setContext(task.getContext());

            //设置通知信息
            getSohuTaskNotifyEntity().setTicker(
                    context.getResources().getString(R.string.notify_center_cancel_upload) + task.getTaskInfo().getTitle());
            getSohuTaskNotifyEntity().setTitle(task.getTaskInfo().getTitle());
            getSohuTaskNotifyEntity().setContent(
                    context.getResources().getString(R.string.notify_center_content_cancel));

            // FLAG_AUTO_CANCEL makes the notification dismiss itself when the user taps it.
            getSohuTaskNotifyEntity().setFlag(Notification.FLAG_AUTO_CANCEL);
            getSohuTaskNotifyEntity().setIconId(R.drawable.notify);
            // The id comes from the task's hashCode and the tag from the task. Every state of the
            // same upload therefore shares one id/tag pair, so a later state's notification can
            // stand in for an earlier one.
            getSohuTaskNotifyEntity().setId(task.hashCode());
            getSohuTaskNotifyEntity().setTag(task.getNotificationTag());
            // Only hour and minute are shown, for example a cancel at 14:05:37 displays "14:05".
            // setWhen below keeps the full millisecond timestamp.
            getSohuTaskNotifyEntity().setTime(new SimpleDateFormat("HH:mm").format(new Date()));
            getSohuTaskNotifyEntity().setWhen(System.currentTimeMillis());

            // Unlike the other upload callbacks, this intent carries no action and no extras.
            Intent intent = new Intent();
            // The request code is the current millisecond time truncated to int. Calls made at
            // different instants get different request codes, so FLAG_UPDATE_CURRENT does not
            // overwrite an earlier notification's PendingIntent.
            PendingIntent pi = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            getSohuTaskNotifyEntity().setPendingIntent(pi);
            RemoteViews views = getSohuTaskNotifyEntity().getCurrentRemoteViews(remoteViews);
            views.setTextViewText(R.id.task_notification_title, getSohuTaskNotifyEntity().getTitle());
            views.setTextViewText(R.id.task_notification_time, getSohuTaskNotifyEntity().getTime());
            views.setTextViewText(R.id.task_notification_content, getSohuTaskNotifyEntity().getContent());
            // A cancelled task shows static text, so the progress area is hidden and the content
            // line is shown. onRuning does the reverse.
            views.setViewVisibility(R.id.task_progress_area, View.GONE);
            views.setViewVisibility(R.id.task_notification_content, View.VISIBLE);
            getSohuTaskNotifyEntity().setRemoteViews(views);

            if (notification == null) {
                notification = new SoHuTaskNotification();
            }

            // The entity must be attached before notify, since notify posts whatever entity the
            // notification currently holds.
            notification.setSohuTaskNotifyEntity(getSohuTaskNotifyEntity());
            if (notification == null) {
                notification = new SoHuTaskNotification();
            }
            notification.notify(context);

        }
    }

    @Override
    public final void onFailed() {
        new StringBuilder("onFailed in ").append(Thread.currentThread().getName());
        if (task instanceof UploadTask) {
            getSohuTaskNotifyEntity().setContext(task.getContext());

            //设置通知信息
            getSohuTaskNotifyEntity().setTicker(
                    context.getResources().getString(R.string.notify_center_faile_upload) + task.getTaskInfo().getTitle());
            // The order here is reversed from onCanceled: the failure message becomes the title
            // and the task title becomes the content line.
            getSohuTaskNotifyEntity().setTitle(
                    context.getResources().getString(R.string.notify_center_content_failed));
            getSohuTaskNotifyEntity().setContent(task.getTaskInfo().getTitle());

            getSohuTaskNotifyEntity().setFlag(Notification.FLAG_AUTO_CANCEL);
            getSohuTaskNotifyEntity().setIconId(R.drawable.notify);
            getSohuTaskNotifyEntity().setId(task.hashCode());
            getSohuTaskNotifyEntity().setTag(task.getNotificationTag());
            getSohuTaskNotifyEntity().setTime(new SimpleDateFormat("HH:mm").format(new Date()));
            getSohuTaskNotifyEntity().setWhen(System.currentTimeMillis());

            // Tapping the notification sends the upload broadcast without the is_mytask_choosed
            // extra, unlike the add, pause and run callbacks.
            Intent intent = new Intent("com.sohu.ltevideo.receiver.upload.broadcast.action");
            PendingIntent pi = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            getSohuTaskNotifyEntity().setPendingIntent(pi);
            RemoteViews views = getSohuTaskNotifyEntity().getCurrentRemoteViews(remoteViews);
            views.setTextViewText(R.id.task_notification_title, getSohuTaskNotifyEntity().getTitle());
            views.setTextViewText(R.id.task_notification_time, getSohuTaskNotifyEntity().getTime());
            views.setTextViewText(R.id.task_notification_content, getSohuTaskNotifyEntity().getContent());
            views.setViewVisibility(R.id.task_progress_area, View.GONE);
            views.setViewVisibility(R.id.task_notification_content, View.VISIBLE);
            getSohuTaskNotifyEntity().setRemoteViews(views);

            if (notification == null) {
                notification = new SoHuTaskNotification();
            }

            notification.setSohuTaskNotifyEntity(getSohuTaskNotifyEntity());
            if (notification == null) {
                notification = new SoHuTaskNotification();
            }
            notification.notify(context);

        }
    }

    @Override
    public final void onFinished() {
        new StringBuilder("onFinished in ").append(Thread.currentThread().getName());
        // The title is read before any type check, so task and its task info must already be set
        // even for task types that return below.
        String title = task.getTaskInfo().getTitle();
        boolean isDownloadTask = false;
        if (task instanceof VideoDownloadTask) {
            // Only completed downloads are logged. The last argument is "1" when the app's top
            // activity is in front and "0" otherwise.
            ActionLogUtil.sendPushLog(21012, -1, AppContext.getInstance()
                    .isTopActivity() ? "1" : "0");
        }
        String ticker = "";
        String content = "";
        // Picks ticker and content by task type. A task that is neither an upload nor a download
        // returns here, so nothing is posted for it.
        if (task instanceof UploadTask) {
            ticker = context.getResources().getString(R.string.notify_center_success_upload) + task.getTaskInfo().getTitle();
            content = context.getResources().getString(R.string.notify_center_content_finish);
        } else if (task instanceof VideoDownloadTask) {
            isDownloadTask = true;
            ticker = context.getResources().getString(R.string.notify_center_success_download) + task.getTaskInfo().getTitle();
            content = context.getResources().getString(R.string.notify_center_content_finish_download);
        } else {
            return;
        }

        getSohuTaskNotifyEntity().setContext(task.getContext());

        //设置通知信息
        getSohuTaskNotifyEntity().setTicker(ticker);
        // As in onFailed, the completion message becomes the title and the task title fills the
        // content line.
        getSohuTaskNotifyEntity().setTitle(content);
        getSohuTaskNotifyEntity().setContent(title);

        getSohuTaskNotifyEntity().setFlag(Notification.FLAG_AUTO_CANCEL);
        getSohuTaskNotifyEntity().setIconId(R.drawable.notify);
        // A finished download whose info is a VideoDownload takes the subject id, cast to int, as
        // its notification id. Two episodes of subject 12345 would both use id 12345, so one can
        // stand in for the other. A subject id beyond int range is truncated. Uploads and any
        // other download info use the task's hashCode.
        if (isDownloadTask) {
            if (task.getTaskInfo() != null && task.getTaskInfo() instanceof VideoDownload) {
                VideoDownload download = (VideoDownload) task.getTaskInfo();
                getSohuTaskNotifyEntity().setId((int) download.getSubjectId());
            } else {
                getSohuTaskNotifyEntity().setId(task.hashCode());
            }
        } else {
            getSohuTaskNotifyEntity().setId(task.hashCode());
        }
        getSohuTaskNotifyEntity().setTag(task.getNotificationTag());
        getSohuTaskNotifyEntity().setTime(new SimpleDateFormat("HH:mm").format(new Date()));
        getSohuTaskNotifyEntity().setWhen(System.currentTimeMillis());

        Intent intent = new Intent();
        // An upload completion points the tap at the upload receiver with is_mytask_choosed set to
        // false. A download completion uses the download receiver action and adds no extra.
        if (task instanceof UploadTask) {
            intent.setAction("com.sohu.ltevideo.receiver.upload.broadcast.action");
            intent.putExtra("is_mytask_choosed", false);
        } else if (task instanceof VideoDownloadTask) {
            intent.setAction("com.sohu.ltevideo.receiver.download.broadcast.action");
        } else {
            return;
        }
        // Same per-call request code as the other callbacks, so each completion keeps its own
        // PendingIntent.
        PendingIntent pi = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        getSohuTaskNotifyEntity().setPendingIntent(pi);
        RemoteViews views = getSohuTaskNotifyEntity().getCurrentRemoteViews(remoteViews);
        views.setTextViewText(R.id.task_notification_title, getSohuTaskNotifyEntity().getTitle());
        views.setTextViewText(R.id.task_notification_time, getSohuTaskNotifyEntity().getTime());
        views.setTextViewText(R.id.task_notification_content, getSohuTaskNotifyEntity().getContent());
        // A finished task shows text only, so the progress area is hidden.
        views.setViewVisibility(R.id.task_progress_area, View.GONE);
        views.setViewVisibility(R.id.task_notification_content, View.VISIBLE);
        getSohuTaskNotifyEntity().setRemoteViews(views);

        if (notification == null) {
            notification = new SoHuTaskNotification();
        }

        notification.setSohuTaskNotifyEntity(getSohuTaskNotifyEntity());
        if (notification == null) {
            notification = new SoHuTaskNotification();
        }
        notification.notify(context);

    }

    @Override
    public final void onFirstAdd() {
        new StringBuilder("onFirstAdd in ").append(Thread.currentThread().getName());
        // Posted when an upload is first queued. The ticker puts the task title first, followed by
        // the queue message.
        if (task instanceof UploadTask) {
            getSohuTaskNotifyEntity().setContext(task.getContext());

            //设置通知信息
            getSohuTaskNotifyEntity().setTicker(
                    task.getTaskInfo().getTitle()
                            + context.getResources().getString(R.string.notify_center_add_to_upload_queue));
            getSohuTaskNotifyEntity().setTitle(task.getTaskInfo().getTitle());
            // The content joins the queue message with the string from
            // notify_center_content_to_see.
            getSohuTaskNotifyEntity().setContent(
                    context.getResources().getString(R.string.notify_center_add_to_upload_queue)
                            + context.getResources().getString(R.string.notify_center_content_to_see));

            getSohuTaskNotifyEntity().setFlag(Notification.FLAG_AUTO_CANCEL);
            getSohuTaskNotifyEntity().setIconId(R.drawable.notify);
            getSohuTaskNotifyEntity().setId(task.hashCode());
            getSohuTaskNotifyEntity().setTag(task.getNotificationTag());
            getSohuTaskNotifyEntity().setTime(new SimpleDateFormat("HH:mm").format(new Date()));
            getSohuTaskNotifyEntity().setWhen(System.currentTimeMillis());

            // is_mytask_choosed is true here, as in onPaused and onRuning, and false in
            // onFinished.
            Intent intent = new Intent("com.sohu.ltevideo.receiver.upload.broadcast.action");
            intent.putExtra("is_mytask_choosed", true);
            PendingIntent pi = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            getSohuTaskNotifyEntity().setPendingIntent(pi);
            RemoteViews views = getSohuTaskNotifyEntity().getCurrentRemoteViews(remoteViews);
            views.setTextViewText(R.id.task_notification_title, getSohuTaskNotifyEntity().getTitle());
            views.setTextViewText(R.id.task_notification_time, getSohuTaskNotifyEntity().getTime());
            views.setTextViewText(R.id.task_notification_content, getSohuTaskNotifyEntity().getContent());
            views.setViewVisibility(R.id.task_progress_area, View.GONE);
            views.setViewVisibility(R.id.task_notification_content, View.VISIBLE);
            getSohuTaskNotifyEntity().setRemoteViews(views);

            if (notification == null) {
                notification = new SoHuTaskNotification();
            }

            notification.setSohuTaskNotifyEntity(getSohuTaskNotifyEntity());
            if (notification == null) {
                notification = new SoHuTaskNotification();
            }
            notification.notify(context);

        }
    }

    @Override
    public final void onPaused() {
        new StringBuilder("onPaused in ").append(Thread.currentThread().getName());
        if (task instanceof UploadTask) {
            getSohuTaskNotifyEntity().setContext(task.getContext());

            //设置通知信息
            getSohuTaskNotifyEntity().setTicker(
                    context.getResources().getString(R.string.notify_center_pause_upload) + task.getTaskInfo().getTitle());
            // A paused upload shows its task title as the title, and the pause message plus the
            // notify_center_content_to_see string as content.
            getSohuTaskNotifyEntity().setTitle(task.getTaskInfo().getTitle());
            getSohuTaskNotifyEntity().setContent(
                    context.getResources().getString(R.string.notify_center_content_pause)
                            + context.getResources().getString(R.string.notify_center_content_to_see));
            getSohuTaskNotifyEntity().setFlag(Notification.FLAG_AUTO_CANCEL);
            getSohuTaskNotifyEntity().setIconId(R.drawable.notify);
            getSohuTaskNotifyEntity().setId(task.hashCode());
            getSohuTaskNotifyEntity().setTag(task.getNotificationTag());
            getSohuTaskNotifyEntity().setTime(new SimpleDateFormat("HH:mm").format(new Date()));
            getSohuTaskNotifyEntity().setWhen(System.currentTimeMillis());

            // The tap intent matches onFirstAdd: the upload receiver action with is_mytask_choosed
            // set to true.
            Intent intent = new Intent("com.sohu.ltevideo.receiver.upload.broadcast.action");
            intent.putExtra("is_mytask_choosed", true);
            PendingIntent pi = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            getSohuTaskNotifyEntity().setPendingIntent(pi);
            RemoteViews views = getSohuTaskNotifyEntity().getCurrentRemoteViews(remoteViews);
            views.setTextViewText(R.id.task_notification_title, getSohuTaskNotifyEntity().getTitle());
            views.setTextViewText(R.id.task_notification_time, getSohuTaskNotifyEntity().getTime());
            views.setTextViewText(R.id.task_notification_content, getSohuTaskNotifyEntity().getContent());
            views.setViewVisibility(R.id.task_progress_area, View.GONE);
            views.setViewVisibility(R.id.task_notification_content, View.VISIBLE);
            getSohuTaskNotifyEntity().setRemoteViews(views);

            if (notification == null) {
                notification = new SoHuTaskNotification();
            }

            notification.setSohuTaskNotifyEntity(getSohuTaskNotifyEntity());
            if (notification == null) {
                notification = new SoHuTaskNotification();
            }
            notification.notify(context);

        }
    }

    @Override
    public final void onRuning() {

        // Runs only while the task reports RUNNING. A progress callback that arrives after a pause
        // or cancel returns here, so it cannot post progress over the notification for that newer
        // state.
        if (task.getTaskState() != TaskState.RUNNING) {
            new StringBuilder("onRuning in ").append(Thread.currentThread().getName())
                    .append(",but state is not running and refuse to excute it");
            return;
        }
        new StringBuilder("onRuning in ").append(Thread.currentThread().getName());

        if (task instanceof UploadTask) {
            getSohuTaskNotifyEntity().setContext(task.getContext());

            //设置通知信息
            getSohuTaskNotifyEntity().setTicker(
                    context.getResources().getString(R.string.notify_center_run_upload) + task.getTaskInfo().getTitle());
            // The ticker and title are built identically: the running message followed by the task
            // title. The content is the running message alone.
            getSohuTaskNotifyEntity().setTitle(
                    context.getResources().getString(R.string.notify_center_run_upload) + task.getTaskInfo().getTitle());
            getSohuTaskNotifyEntity().setContent(
                    context.getResources().getString(R.string.notify_center_run_upload));

            getSohuTaskNotifyEntity().setFlag(Notification.FLAG_AUTO_CANCEL);
            getSohuTaskNotifyEntity().setIconId(R.drawable.notify);
            getSohuTaskNotifyEntity().setId(task.hashCode());
            getSohuTaskNotifyEntity().setTag(task.getNotificationTag());
            getSohuTaskNotifyEntity().setTime(new SimpleDateFormat("HH:mm").format(new Date()));
            getSohuTaskNotifyEntity().setWhen(System.currentTimeMillis());

            Intent intent = new Intent("com.sohu.ltevideo.receiver.upload.broadcast.action");
            intent.putExtra("is_mytask_choosed", true);
            PendingIntent pi = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            getSohuTaskNotifyEntity().setPendingIntent(pi);
            RemoteViews views = getSohuTaskNotifyEntity().getCurrentRemoteViews(remoteViews);
            views.setTextViewText(R.id.task_notification_title, getSohuTaskNotifyEntity().getTitle());
            views.setTextViewText(R.id.task_notification_time, getSohuTaskNotifyEntity().getTime());
            views.setTextViewText(R.id.task_notification_content, getSohuTaskNotifyEntity().getContent());
            // The size line reads "current/max", with both figures formatted by
            // FormatUtil.formatFileSize.
            views.setTextViewText(
                    R.id.task_size_text,
                    FormatUtil.formatFileSize(task.getCurrentSize()) + "/"
                            + FormatUtil.formatFileSize(task.getMaxSize()));
            // The progress fraction uses float division, for example 25 MB of 100 MB gives 0.25.
            // If the max size is 0, the result is NaN or Infinity instead of an exception.
            float temp = (float) task.getCurrentSize() / (float) task.getMaxSize();

            // The fraction is scaled to the bar's maximum of 100, so 0.25 becomes 25. Casting NaN
            // to int gives 0 and casting Infinity gives Integer.MAX_VALUE.
            views.setProgressBar(R.id.task_progressBar, 100, (int) (temp * 100), false);

            // Unlike every other callback, a running upload shows the progress area and hides the
            // content text.
            views.setViewVisibility(R.id.task_progress_area, View.VISIBLE);
            views.setViewVisibility(R.id.task_notification_content, View.GONE);

            getSohuTaskNotifyEntity().setRemoteViews(views);

            if (notification == null) {
                notification = new SoHuTaskNotification();
            }

            // The same entity and notification pair is reposted on each progress tick, and each
            // tick keeps the task's id and tag.
            notification.setSohuTaskNotifyEntity(getSohuTaskNotifyEntity());
            if (notification == null) {
                notification = new SoHuTaskNotification();
            }

            notification.notify(context);

        }
    }
}
