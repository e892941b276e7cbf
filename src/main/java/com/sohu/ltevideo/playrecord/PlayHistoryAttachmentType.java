package com.sohu.ltevideo.playrecord;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.PlayHistoryAttachment;
import com.sohu.app.entity.UserCenterResponse;

/**
 * 播放记录云端数据类型，反序列化时使用
 */
final class PlayHistoryAttachmentType extends TypeToken<UserCenterResponse<PlayHistoryAttachment>>{}
