/*
 * Applies a control command read from the request intent to one of three TaskManager instances,
 * then forwards the request to the end subservice. The intent supplies "from" (1 or 2), "command"
 * (1 to 7) and "task_kind": 1 video_upload, 2 preload, 3 auto_video_upload. Commands 1 to 3 call
 * stopAll and 4 to 5 call forceStopAll, each with a reason string; 6 calls startAll and 7 calls
 * resumeAll. For kind 2, commands 4 and 7 also act on the download manager. The decoded values
 * live in fields that each call overwrites.
 */
package com.sohu.ltevideo.service.task.control;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sohu.common.task2.TaskManager;
import com.sohu.ltevideo.service.MessageResolver;
import com.sohu.ltevideo.service.ServiceRequest;

/**
 * <p>Description: 任务控制类，完成任务的控制</p>
 */
public final class  TaskControlHandler implements MessageResolver {

	/**
	 * One reused Message; copying the incoming message into it keeps the request in obj for the
	 * final forward.
	 */
	private Message msg = Message.obtain();
	
    /**
     * Request, context, intent and decoded extras from the most recent call, held in fields rather
     * than locals.
     */
    private ServiceRequest serviceContext;
    
    private Context ctx;

	private int requestSource;

	private Intent intent;

	private int command;

	private int taskKind;

	
    @Override
    public void resolveMessage(Message msg) {
    	if (null != msg) {
            this.msg.copyFrom(msg);
            serviceContext = (ServiceRequest) this.msg.obj;
            if (null != serviceContext) {
                ctx = serviceContext.getContext();
                intent = serviceContext.getIntent();
                if (ctx != null && intent != null) {
                    // 1.判断该命令的来源
                    requestSource = intent.getIntExtra("from", 0);
                    // 2.判断该命令类型
                    command = intent.getIntExtra("command", 0);
                    // 3. 判断类型
                    taskKind = intent.getIntExtra("task_kind", 0);
                    // A 0 means the extra was missing, since 0 is the default passed to
                    // getIntExtra. Only sources 1 and 2 pass, and both are handled the same way.
                    if (requestSource != 0 && command != 0 && taskKind != 0
                            && (requestSource == 1 || requestSource == 2)) {
                        // 4.匹配请求进行控制，两种来源按相同方式处理
                        switch (command) {
                        // Command 1 stops with reason "stop_man_made" for kinds 1 and 2, but with
                        // "stop_auto" for kind 3.
                        case 1:
                            switch (taskKind) {
                            case 1:
                                TaskManager.getInstance("video_upload").stopAll("stop_man_made");
                                break;
                            case 2:
                                TaskManager.getInstance("preload").stopAll("stop_man_made");
                                break;
                            case 3:
                                TaskManager.getInstance("auto_video_upload").stopAll("stop_auto");
                                break;
                            default:
                                break;
                            }
                            break;
                        // Command 2 stops every kind with reason "stop_man_made".
                        case 2:
                            switch (taskKind) {
                            case 1:
                                TaskManager.getInstance("video_upload").stopAll("stop_man_made");
                                break;
                            case 2:
                                TaskManager.getInstance("preload").stopAll("stop_man_made");
                                break;
                            case 3:
                                TaskManager.getInstance("auto_video_upload").stopAll("stop_man_made");
                                break;
                            default:
                                break;
                            }
                            break;
                        // Command 3 stops every kind with reason "stop_auto".
                        case 3:
                            switch (taskKind) {
                            case 1:
                                TaskManager.getInstance("video_upload").stopAll("stop_auto");
                                break;
                            case 2:
                                TaskManager.getInstance("preload").stopAll("stop_auto");
                                break;
                            case 3:
                                TaskManager.getInstance("auto_video_upload").stopAll("stop_auto");
                                break;
                            default:
                                break;
                            }
                            break;
                        // Command 4 force-stops with reason "stop_auto"; for kind 2 it also stops
                        // all downloads, which command 7 later deals with.
                        case 4:
                            switch (taskKind) {
                            case 1:
                                TaskManager.getInstance("video_upload").forceStopAll("stop_auto");
                                break;
                            case 2:
                                TaskManager.getInstance("preload").forceStopAll("stop_auto");
                                com.sohu.ltevideo.download.DownloadManager.getInstance().stopAll();
                                break;
                            case 3:
                                TaskManager.getInstance("auto_video_upload").forceStopAll("stop_auto");
                                break;
                            default:
                                break;
                            }
                            break;
                        // Command 5 force-stops every kind with reason "stop_man_made".
                        case 5:
                            switch (taskKind) {
                            case 1:
                                TaskManager.getInstance("video_upload").forceStopAll("stop_man_made");
                                break;
                            case 2:
                                TaskManager.getInstance("preload").forceStopAll("stop_man_made");
                                break;
                            case 3:
                                TaskManager.getInstance("auto_video_upload").forceStopAll("stop_man_made");
                                break;
                            default:
                                break;
                            }
                            break;
                        // Command 6 starts all tasks, and command 7 resumes them (kind 2 also the
                        // download manager's, which command 4 stops). Neither passes a reason.
                        case 6:
                            switch (taskKind) {
                            case 1:
                                TaskManager.getInstance("video_upload").startAll();
                                break;
                            case 2:
                                TaskManager.getInstance("preload").startAll();
                                break;
                            case 3:
                                TaskManager.getInstance("auto_video_upload").startAll();
                                break;
                            default:
                                break;
                            }
                            break;
                        case 7:
                            switch (taskKind) {
                            case 1:
                                TaskManager.getInstance("video_upload").resumeAll();
                                break;
                            case 2:
                                TaskManager.getInstance("preload").resumeAll();
                                // as "Start all" does, unless a download runs
                                if (!com.sohu.ltevideo.download.DownloadManager.getInstance().isDownloading()) {
                                    com.sohu.ltevideo.download.DownloadManager.getInstance().suspendAll();
                                }
                                break;
                            case 3:
                                TaskManager.getInstance("auto_video_upload").resumeAll();
                                break;
                            default:
                                break;
                            }
                            break;
                        default:
                            break;
                        }
                    }
                }
            }
        }
        // Runs whenever a request was found, even when the intent was incomplete or the command
        // matched nothing, so the request always reaches the end subservice. A fresh pooled
        // Message is sent because the field copy is reused.
        if (null != serviceContext) {
            serviceContext.getIntent().putExtra("subservice", "com.sohu.ltevideo.service.end.subservice");
            Message temp = Message.obtain();
            temp.copyFrom(this.msg);
            serviceContext.getHandler().sendMessage(temp);
        }
    }
}
