package com.sohu.ltevideo.service.subscribe;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.UserCenterResponse;
import com.sohu.app.entity.subscribe.SubscribeUpdateAlertAttachment;

/**
 *
 * 标明服务器返回类型，GSON需要此方法解析复杂类型。
 *
 */
final class SubscribeAttachmentResponseType extends TypeToken<UserCenterResponse<SubscribeUpdateAlertAttachment>> {
}
