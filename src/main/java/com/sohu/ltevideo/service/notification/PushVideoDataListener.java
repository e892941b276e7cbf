/*
 * Receives the fetched data for one push message, parses it into a video object according to the
 * category, and shows a PushNotification when the object passes its check. Whether or not anything
 * is shown, the message is removed from the dispatcher's pendingMessages under manager.lock. The
 * listener whose removal leaves the set empty calls finishPush, so the push round ends once every
 * outstanding fetch has answered. The broadcast intent carries the category, the video object, the
 * push message and the notify id.
 */
package com.sohu.ltevideo.service.notification;

import android.content.Intent;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.entity.Video;
import com.sohu.app.entity.VideoLive;
import com.sohu.app.entity.VideoPodcast;
import com.sohu.app.parser.json.JsonDataFactory;
import com.sohu.app.push.entity.PushTypeMessage;
import com.sohu.ltevideo.utils.NotifyIdPool;

import java.io.Serializable;

/**
 * 获取推送视频数据的监听器
 */
final class PushVideoDataListener implements DataListener {

    private PushDispatcher manager;

    private final PushTypeMessage pushMessage;

    private final int category;

    public PushVideoDataListener(PushDispatcher manager, int category, PushTypeMessage pushMessage) {
        this.manager = manager;
        this.category = category;
        this.pushMessage = pushMessage;
    }

    @Override
    public final void onDataReady(DataHolder holder) {

        if (pushMessage != null) {
            new StringBuilder("GetPushVideoDataListener onDataReady").append(pushMessage.getAlertMsg());
        }

        // A notify id is taken from the "tag_push" pool on every call, even when no notification
        // is shown.
        int notifyId = NotifyIdPool.getInstance("tag_push").acquireNotifyId();

        Serializable videoObj = null;
        // Validity per category: 9 needs a non-zero play id, 9001 a non-null id, 9002 a tv id
        // above 0, and any other category a non-null subject id. Failing the check leaves videoObj
        // null, and nothing is shown. Example: category 9002 with tv id 0 shows nothing.
        switch (this.category) {
            case 9: {
                Video video = JsonDataFactory.getVideo(holder.mData.toString());
                if (video != null && video.getPlayId() != 0) {
                    videoObj = video;
                }
                break;
            }
            case 9001:
                VideoPodcast videoPodCast = JsonDataFactory.getVideoPodcast(holder.mData.toString());
                if (videoPodCast != null) {
                    if (videoPodCast.getId() != null) {
                        videoObj = videoPodCast;
                    } else {
                        videoObj = null;
                    }
                }
                break;
            case 9002:
                VideoLive videoLive = JsonDataFactory.getVideoLive(holder.mData.toString());
                if (videoLive != null && videoLive.getTvId() > 0) {
                    videoObj = videoLive;
                }
                break;
            default: {
                Video video = JsonDataFactory.getVideo(holder.mData.toString());
                if (video != null && video.getSubjectId() != null) {
                    videoObj = video;
                }
                break;
            }
        }
        if (videoObj != null) {
            Intent intent = new Intent();
            intent.setAction("com.sohu.ltevideo.receiver.push.broadcast.action");
            intent.putExtra("category_id_key", this.category);
            intent.putExtra("any_video_obj_key", videoObj);
            intent.putExtra("push_msg_key", this.pushMessage);
            intent.putExtra("push_notify_id", notifyId);
            new PushNotification(this.manager.pushRequest.getContext(), intent).showNotification("pushNotification",
                    notifyId);
        }

        // The removal and the size check run together under manager.lock, so no other listener can
        // change pendingMessages between them.
        synchronized (manager.lock) {
            manager.pendingMessages.remove(pushMessage);
            new StringBuilder("gettingPushTypeMessageData.size() ").append(manager.pendingMessages.size());
            if (manager.pendingMessages.size() == 0) {
                manager.finishPush();
            }
        }

    }

    @Override
    public final void onNoData(int status) {

        if (pushMessage != null) {
            new StringBuilder("GetPushVideoDataListener onNoData").append(pushMessage.getAlertMsg());
        }

        synchronized (manager.lock) {
            manager.pendingMessages.remove(pushMessage);
            new StringBuilder("gettingPushTypeMessageData.size() ").append(manager.pendingMessages.size());
            if (manager.pendingMessages.size() == 0) {
                manager.finishPush();
            }
        }
    }

}
