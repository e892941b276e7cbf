/*
 * Each static method builds one UserActionLogItem and hands it to Logger.log, and each method
 * covers one screen or feature. Every method sets the action id and a start time: the current
 * epoch milliseconds as a string. Then, depending on the action id and which arguments are
 * present, it fills the video id, album id, category code and an extra-info JSON string. The
 * methods keep no state of their own and need no call order; they share only the field layout of
 * UserActionLogItem. A JSONException while building extra info is printed and swallowed, and the
 * item is still logged with whatever was set before the failure.
 */
package com.sohu.ltevideo.utils;

import android.text.TextUtils;

import com.sohu.app.logsystem.Logger;
import com.sohu.app.logsystem.bean.UserActionLogItem;
import com.sohu.app.openapi.entity.ChannelTopic;
import com.sohu.app.openapi.entity.SearchVideo;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionLogUtil {

    /**
     * Logs only the action id and the timestamp; no ids, category or extra info are set.
     */
    public static void sendChangeViewLog(int actionId) {
        StringBuilder sb = new StringBuilder();
        sb.append("sendChangeViewLog, actionId=").append(actionId);
        UserActionLogItem item = new UserActionLogItem();
        item.setActionId(actionId);
        item.setStartTime(String.valueOf(System.currentTimeMillis()));
        Logger.log(item);
    }

    /**
     * The memo is read according to the action id: it becomes the video id for 21008 and the
     * app_status extra value for 21012. For any other id, a positive pushId becomes {"push_id":
     * pushId}, and a pushId of 0 or below leaves extra info unset.
     */
    public static void sendPushLog(int actionId, int pushId, String memo) {
        StringBuilder sb = new StringBuilder();
        sb.append("sendPushLog, actionId=").append(actionId).append(" pushId=").append(pushId).append(" memo=").append(memo);
        UserActionLogItem item = new UserActionLogItem();
        item.setStartTime(String.valueOf(System.currentTimeMillis()));
        item.setActionId(actionId);
        if (actionId == 21008) {
            item.setVideoId(memo);
        }
        // The 21012 check is separate from the 21008 check, so 21008 can still take the push_id
        // branch. For example, actionId 21008, pushId 7 and memo "v1" give video id "v1" and extra
        // info {"push_id":7}.
        if (actionId == 21012) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("app_status", memo);
                item.setExtraInfo(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (pushId > 0) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("push_id", pushId);
                item.setExtraInfo(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Logger.log(item);
    }

    /**
     * A null video gives empty strings for the video id, category code and album id instead of
     * leaving them unset. The album id comes from the video's sid, and memo is always placed under
     * correlation_no.
     */
    public static void sendDetailPageLog(int actionId, SearchVideo video, String memo) {
        StringBuilder sb = new StringBuilder();
        sb.append("sendDetailPageLog, actionId=").append(actionId).append(" vid=").append(video == null ? "" : video.getVid()).append(" memo=").append(memo);
        UserActionLogItem item = new UserActionLogItem();
        item.setActionId(actionId);
        item.setStartTime(String.valueOf(System.currentTimeMillis()));
        item.setVideoId(video == null ? "" : video.getVid());
        item.setGlobleCategoryCode(video == null ? "" : video.getCateCode());
        item.setAlbumId(video == null ? "" : video.getSid());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("correlation_no", memo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Extra info is assigned after the try block, so the item is logged even if the put
        // failed.
        item.setExtraInfo(jsonObject.toString());
        Logger.log(item);
    }

    /**
     * There are two branches. Action 4005 with a non-null topic logs the topic's column id and
     * jump category code and ignores video and colId. Every other call is logged only when video
     * is non-null, so a null video outside that 4005 case logs nothing.
     */
    public static void sendHomePageLog(int actionId, SearchVideo video, String colId, ChannelTopic topic) {
        StringBuilder sb = new StringBuilder();
        sb.append("sendHomePageLog, actionId=").append(actionId).append(" vid=").append(video == null ? "" : video.getVid()).append(" memo=").append(colId);

        UserActionLogItem item = new UserActionLogItem();
        item.setStartTime(String.valueOf(System.currentTimeMillis()));
        item.setActionId(actionId);
        JSONObject jsonObject = new JSONObject();
        if (actionId == 4005 && topic != null) {
            try {
                jsonObject.put("column_id", topic.columnId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The topic's jumpCateCode is turned into the category-code string through
            // String.valueOf.
            item.setGlobleCategoryCode(String.valueOf(topic.jumpCateCode));
            item.setExtraInfo(jsonObject.toString());
            Logger.log(item);
        } else {
            if (video != null) {
                String actionUrl = video.getActionUrl();
                // Videos in category "9002" record their sid as the video id and set no album id.
                // All other videos record vid and sid in separate fields.
                if ("9002".equals(video.getCateCode())) {
                    item.setVideoId(video.getSid());
                } else {
                    // A vid of "0", "-1", empty or null is logged as an empty video id. For
                    // example, vid "-1" with sid "55" gives video id "" and album id "55".
                    if ("0".equals(video.getVid()) || "-1".equals(video.getVid()) || TextUtils.isEmpty(video.getVid())) {
                        item.setVideoId("");
                    } else {
                        item.setVideoId(video.getVid());
                    }
                    item.setAlbumId(video.getSid());
                }
                item.setGlobleCategoryCode(video.getCateCode());
                try {
                    // Every logged non-4005 call carries the video's action URL and the caller's
                    // colId in extra info.
                    jsonObject.put("action_url", actionUrl);
                    jsonObject.put("column_id", colId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                video.isTransformByRecommendTopic();
                item.setExtraInfo(jsonObject.toString());
                Logger.log(item);
            }
        }
    }

    /**
     * channel_id is always put. The memo-driven keys are added only when memo is non-empty and
     * actionId is 5002, 5011, 5005, 5012 or 5013; other ids ignore memo. The video id is set only
     * for 5005 and 5013, and only when video is non-null.
     */
    public static void sendCategoryLog(int actionId, SearchVideo video, String memo, String channelId, String groupId) {
        StringBuilder sb = new StringBuilder();
        sb.append("sendCategoryLog, actionId=").append(actionId).append(" vid=").append(video == null ? "" : video.getVid()).append(" memo=").append(memo).append(" channelId=").append(channelId).append(" typeGroup=").append(groupId);
        UserActionLogItem item = new UserActionLogItem();
        item.setStartTime(String.valueOf(System.currentTimeMillis()));
        item.setActionId(actionId);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channel_id", channelId);
            if (!TextUtils.isEmpty(memo)) {
                switch (actionId) {
                    case 5002:
                        // For 5002, groupId is used, and the memo goes under type_id instead of a
                        // view or page key.
                        jsonObject.put("type_group", groupId);
                        jsonObject.put("type_id", memo);
                        break;
                    case 5011:
                        jsonObject.put("view_type", memo);
                        break;
                    case 5005:
                        jsonObject.put("view_type", memo);
                        if (video != null) {
                            item.setVideoId(video.getVid());
                        }
                        break;
                    case 5012:
                        jsonObject.put("page", memo);
                        break;
                    case 5013:
                        jsonObject.put("column_id", memo);
                        if (video != null) {
                            item.setVideoId(video.getVid());
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a video, the channel id is used as the category code. For example, a null video
        // with channelId "7" gives category "7" and album id "".
        item.setGlobleCategoryCode(video == null ? channelId : video.getCateCode());
        item.setExtraInfo(jsonObject.toString());
        item.setAlbumId(video == null ? "" : video.getSid());
        Logger.log(item);
    }

	/**
	 * Extra info {"upgrade_style": memo} is attached only when memo is non-empty; otherwise the
	 * item has no extra info at all.
	 */
	public static void sendAppUpgradeLog(int actionId, String memo){
		StringBuilder sb = new StringBuilder();
		sb.append("sendAppUpgradeLog, actionId=").append(actionId).append(" memo=").append(memo);
		UserActionLogItem item = new UserActionLogItem();
		item.setActionId(actionId);
		item.setStartTime(String.valueOf(System.currentTimeMillis()));
		if(!TextUtils.isEmpty(memo)){
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("upgrade_style", memo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			item.setExtraInfo(jsonObject.toString());
		}
		Logger.log(item);
	}

    /**
     * vid is set directly as the video id, and player is always put. The key for memo depends on
     * the action id: error_type for 9030, seek_time for 9026, screen_type for 21100, 21101, 21102
     * and 9031. Other ids drop the memo.
     */
    public static void sendMediaPlayLog(int actionId, String playerType, String vid, String memo) {
        StringBuilder sb = new StringBuilder();
        sb.append("sendMediaPlayLog, actionId=").append(actionId).append(" playerType=").append(playerType).append(" vid=").append(vid).append(" memo=").append(memo);
        UserActionLogItem item = new UserActionLogItem();
        item.setActionId(actionId);
        item.setStartTime(String.valueOf(System.currentTimeMillis()));
        item.setVideoId(vid);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("player", playerType);
            if (actionId == 9030) {
                jsonObject.put("error_type", memo);
            }
            if (actionId == 9026) {
                jsonObject.put("seek_time", memo);
            }
            if (actionId == 21100 || actionId == 21101 || actionId == 21102 || actionId == 9031) {
                jsonObject.put("screen_type", memo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        item.setExtraInfo(jsonObject.toString());
        Logger.log(item);
    }

    /**
     * catecode and searchCate are general slots whose meaning depends on actionId and flag. For
     * 10009 they are the album and video quantities. For 10001, vid and sid are set as well and
     * flag chooses the keys: flag 3 with catecode "4" and searchCate "12" gives album_num "4" and
     * album_video_num "12". Other ids, and flags outside 1 to 4, log only keywords.
     */
    public static void sendNewSearchLog(int actionId, String keywords, String catecode, String searchCate, int flag, String vid, String sid) {
        StringBuilder sb = new StringBuilder();
        sb.append("sendNewSearchLog, actionId=").append(actionId).append(" keywords=").append(keywords).append(" memo1=").append(catecode)
                .append(" memo2=").append(searchCate).append(" flag=").append(flag).append(" vid=").append(vid).append(" sid=").append(sid);
        UserActionLogItem item = new UserActionLogItem();
        item.setActionId(actionId);
        item.setStartTime(String.valueOf(System.currentTimeMillis()));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("keywords", keywords);
            if (10009 == actionId) {
                jsonObject.put("album_quantity", catecode);
                jsonObject.put("video_quantity", searchCate);
            } else if (10001 == actionId) {
                item.setVideoId(vid);
                item.setAlbumId(sid);
                if (flag == 1) {
                    jsonObject.put("video_num", catecode);
                } else if (flag == 2) {
                    jsonObject.put("album_num", catecode);
                    // For flag 2, album_poster_num is always the fixed string "1", and searchCate
                    // is not used.
                    jsonObject.put("album_poster_num", "1");
                } else if (flag == 3) {
                    jsonObject.put("album_num", catecode);
                    jsonObject.put("album_video_num", searchCate);
                } else if (flag == 4) {
                    jsonObject.put("tab_name", catecode);
                    jsonObject.put("album_video_num", searchCate);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        item.setExtraInfo(jsonObject.toString());
        Logger.log(item);
    }

    /**
     * The action id is fixed at 1004, and the image URL under url is the only payload.
     */
    public static void sendLoadingImageLog(String imageUrl) {
        StringBuilder sb = new StringBuilder();
        sb.append("sendLoadingImageLog, actionId=").append("1004").append(" imageUrl=").append(imageUrl);
        UserActionLogItem item = new UserActionLogItem();
        item.setActionId(1004);
        item.setStartTime(String.valueOf(System.currentTimeMillis()));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", imageUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        item.setExtraInfo(jsonObject.toString());
        Logger.log(item);
    }

    /**
     * The category code is always the fixed "9002". The memo becomes the video id for 6002 and
     * {"page": memo} for 6004; other ids ignore it.
     */
    public static void sendLiveLog(int actionId, String memo) {
        StringBuilder sb = new StringBuilder();
        sb.append("sendLiveLog, actionId=").append(actionId);
        UserActionLogItem item = new UserActionLogItem();
        item.setActionId(actionId);
        if (actionId == 6002) {
            item.setVideoId(memo);
        } else if (actionId == 6004) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("page", memo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            item.setExtraInfo(jsonObject.toString());
        }
        item.setStartTime(String.valueOf(System.currentTimeMillis()));
        item.setGlobleCategoryCode("9002");
        Logger.log(item);
    }

    /**
     * vId and sId are always recorded, and the memo is sent as pos only for action 32004.
     */
    public static void sendPlayRecordLog(int actionId, String vId, String sId, String memo) {
        StringBuilder sb = new StringBuilder();
        sb.append("sendPlayRecordLog, actionId=").append(actionId).append(" vid=").append(vId).append(" sid=").append(sId).append(" memo=").append(memo);
        UserActionLogItem item = new UserActionLogItem();
        item.setActionId(actionId);
        item.setStartTime(String.valueOf(System.currentTimeMillis()));
        item.setVideoId(vId);
        item.setAlbumId(sId);
        if (actionId == 32004) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("pos", memo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            item.setExtraInfo(jsonObject.toString());
        }
        Logger.log(item);
    }

	/**
	 * The memo is attached as {"page": memo} only for action 21110; any other id logs just the
	 * action and the time.
	 */
	public static void sendWidgetActionLog(int actionId, String memo){
		StringBuilder sb = new StringBuilder();
		sb.append("sendWidgetActionLog, actionId=").append(actionId).append(" memo=").append(memo);

		UserActionLogItem item = new UserActionLogItem();
		item.setActionId(actionId);
		item.setStartTime(String.valueOf(System.currentTimeMillis()));
		if(actionId == 21110){
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("page", memo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			item.setExtraInfo(jsonObject.toString());
		}
		Logger.log(item);
	}
}
