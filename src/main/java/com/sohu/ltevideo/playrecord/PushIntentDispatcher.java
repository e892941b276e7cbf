/*
 * Sends an intent that started the app from outside to the matching screen. An ACTION_MAIN intent
 * is only handled when it carries a flag, and then the real action is read from its "action"
 * extra. The push action is routed by the "category_id_key" extra, using the serialized object in
 * "any_video_obj_key", to an H5 page, PlayActivity or VideoDetailActivity. The subscribe, upload
 * and download actions open their own screens. Missing or bad data mostly ends in a short toast.
 */
package com.sohu.ltevideo.playrecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.sohu.app.entity.Video;
import com.sohu.app.entity.VideoLive;
import com.sohu.app.entity.VideoPodcast;
import com.sohu.app.play.PlayData;
import com.sohu.ltevideo.FirstNavigationActivityGroup;
import com.sohu.ltevideo.IndividualH5Activity;
import com.sohu.ltevideo.PlayActivity;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.SubscribeActivity;
import com.sohu.ltevideo.UploadActivity;
import com.sohu.ltevideo.detail.VideoDetailActivity;

import java.io.Serializable;

/**
 * 外部Intent调转类，调转其他应用启动本app
 */
public final class PushIntentDispatcher {
    /**
     * 由第三方应用切换至视频app
     *
     * @param context 上下文，一般是group，必须
     * @param intent  可能为空，为空时不做处理
     */
    public static void dispatch(Context context, Intent intent) {
        // A null intent does nothing.
        if (intent != null) {
            String action = intent.getAction();
            // -1 is the value used when the extra is missing, which the push branch answers with a
            // toast.
            int cid = intent.getIntExtra("category_id_key", -1);
            // The object is cast to a per-branch type later; a wrong type throws
            // ClassCastException, which the catch below handles.
            Serializable serializable = intent.getSerializableExtra("any_video_obj_key");
            if (Intent.ACTION_MAIN.equals(action)) {
                // Without the flag, a plain launcher start returns with nothing done; with it, cid
                // and the object still come from this same intent.
                if (!intent.getBooleanExtra("open_new_activity_to_hand_transfer_action", false)) {
                    return;
                }
                action = intent.getStringExtra("action");
            }
            // Actions matching none of the four strings are ignored.
            if ("com.sohu.ltevideo.transfer.push".equals(action)) {
                Intent newIntent;
                Bundle bundle;
                if (cid == -1) {
                    Toast.makeText(context, R.string.not_find_push_video, Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        final int TYPE_CATEGORY_H5 = 0;
                        // A URL that is empty after trimming gets the wrong_params toast instead
                        // of the page.
                        if (cid == TYPE_CATEGORY_H5) {
                            Video video = (Video) serializable;
                            if (video != null
                                    && video.getUrl() != null
                                    && !"".equals(video.getUrl().trim())) {
                                newIntent = new Intent(context, IndividualH5Activity.class);
                                newIntent.putExtra("url", video.getUrl());
                                context.startActivity(newIntent);
                            } else {
                                Toast.makeText(context, R.string.wrong_params, Toast.LENGTH_SHORT).show();
                            }
                        } else if (cid == 9) {
                            Video video = (Video) serializable;
                            // Here any non-zero play id is accepted, while the 13/24 and 7/8
                            // branches require it to be positive; the cid is fixed to 9.
                            if (video != null && video.getPlayId() != 0) {
                                newIntent = new Intent(context, PlayActivity.class);
                                // Every PlayData and detail intent in this method uses this same
                                // channel string.
                                PlayData playData = new PlayData("1000090001");//包括cid、vid、视频标题、视频pic
                                playData.setVid(video.getPlayId());//videoId
                                playData.setCid(9);
                                playData.setVideoTitle(video.getSubjectTitle());//title
                                playData.setPicPath(video.getSmallPic());//pic
                                newIntent.putExtra("playData", playData);
                                context.startActivity(newIntent);
                            } else {
                                Toast.makeText(context, R.string.not_find_push_video, Toast.LENGTH_SHORT).show();
                            }
                        } else if (9002 == cid) {
                            VideoLive vl = (VideoLive) serializable;
                            // The whole live object is passed as the "live" extra, and it must
                            // have a positive tv id.
                            if (null != vl && vl.getTvId() > 0) {
                                newIntent = new Intent(context, VideoDetailActivity.class);
                                newIntent.putExtra("live", vl);
                                newIntent.putExtra("channelid", "1000090001");
                                context.startActivity(newIntent);
                            } else {
                                Toast.makeText(context, R.string.not_find_push_video, Toast.LENGTH_SHORT).show();
                            }
                        } else if (9001 == cid) {
                            VideoPodcast podcast = (VideoPodcast) serializable;
                            if (null != podcast && podcast.getId() != null) {
                                PlayData playData = new PlayData("1000090001");//包括cid、vid、视频标题、视频pic
                                playData.setCid(9001);
                                // A non-numeric podcast id throws NumberFormatException, which the
                                // catch swallows with no toast for 9001.
                                playData.setVid(Long.parseLong(podcast.getId()));//videoId
                                playData.setVideoTitle(podcast.getTitle());//title
                                playData.setPicPath(podcast.getCutCoverURL());//pic
                                newIntent = new Intent(context, PlayActivity.class);
                                newIntent.putExtra("playData", playData);
                                context.startActivity(newIntent);
                            } else {
                                Toast.makeText(context, R.string.not_find_push_video, Toast.LENGTH_SHORT).show();
                            }
                        } else if (13 == cid
                                || 24== cid) {
                            // The PlayData cid comes from the video's own category id string, not
                            // from the extra, so a non-numeric value throws and ends in the catch
                            // toast.
                            Video video = (Video) serializable;
                            if (null != video && video.getPlayId() > 0) {
                                PlayData playData = new PlayData("1000090001");//包括cid、vid、视频标题、视频pic
                                playData.setVid(video.getPlayId());//videoId
                                playData.setCid(Integer.parseInt(video.getCategoryId()));
                                playData.setVideoTitle(video.getSubjectTitle());//title
                                playData.setPicPath(video.getSmallPic());//pic
                                newIntent = new Intent(context, PlayActivity.class);
                                newIntent.putExtra("playData", playData);
                                context.startActivity(newIntent);
                            } else {
                                Toast.makeText(context, R.string.not_find_push_video, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Any other cid with a non-blank subject id opens the detail page.
                            // Example: cid 7 with subject id "123" goes to details, not playback.
                            Video video = (Video) serializable;
                            if (video != null &&
                                    video.getSubjectId() != null &&
                                    !"".equals(video.getSubjectId().trim())) {
                                newIntent = new Intent(context, VideoDetailActivity.class);
                                newIntent.putExtra("from", "push");
                                bundle = new Bundle();
                                bundle.putSerializable("video", video);
                                newIntent.putExtras(bundle);
                                newIntent.putExtra("channelid", "1000090001");
                                context.startActivity(newIntent);
                            } else if (cid == 7 || cid == 8) {
                                if (video != null && video.getPlayId() > 0) {
                                    newIntent = new Intent(context, PlayActivity.class);
                                    PlayData playData = new PlayData("1000090001");//包括cid、vid、视频标题、视频pic
                                    playData.setVid(video.getPlayId());//videoId
                                    playData.setCid(Integer.parseInt(video.getCategoryId()));
                                    playData.setVideoTitle(video.getSubjectTitle());//title
                                    playData.setPicPath(video.getSmallPic());//pic
                                    newIntent.putExtra("playData", playData);
                                    context.startActivity(newIntent);
                                } else {
                                    Toast.makeText(context, R.string.not_find_push_video, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, R.string.not_find_push_video, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        // H5、9、点播与直播类型出错时静默忽略，其余类型弹出提示
                        if (cid != 0 && cid != 9 && cid != 9001 && cid != 9002) {
                            // cids 13 and 24 are outside the silent set, so a failed category id
                            // parse in their branch reaches this toast.
                            Toast.makeText(context, R.string.not_find_push_video, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } else if ("com.sohu.ltevideo.transfer.subscribe".equals(action)) {
                // Opens the subscribe screen without reading any extras.
                Intent newIntent = new Intent(context, SubscribeActivity.class);
                context.startActivity(newIntent);
            } else if ("com.sohu.ltevideo.transfer.push.upload".equals(action)) {
                // The flag is passed on unchanged and is false when absent.
                boolean isMyTask = intent.getBooleanExtra("is_mytask_choosed", false);
                Intent newIntent = new Intent(context, UploadActivity.class);
                newIntent.putExtra("is_mytask_choosed", isMyTask);
                context.startActivity(newIntent);
            } else if ("com.sohu.ltevideo.transfer.push.download".equals(action)) {
                // The download action works only when the context is the navigation group; from
                // any other context it does nothing.
                if (context instanceof FirstNavigationActivityGroup) {
                    FirstNavigationActivityGroup group = (FirstNavigationActivityGroup) context;
                    if (group != null) {
                        group.goPreloadByNotification();
                    }
                }
            }
        }
    }
}
